/*
 * Ignore button of the normal self-update view. It calls ignoreUpdate on the view and then sets
 * the accepted flag of the SelfUpdateManager update record to false.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;

class NormalUpdateDismissListener extends OnTMAParamClickListener {

    final SelfNormalUpdateView normalUpdateView;

    NormalUpdateDismissListener(SelfNormalUpdateView selfNormalUpdateView) {
        this.normalUpdateView = selfNormalUpdateView;
    }

    public void onTMAClick(View v) {
        this.normalUpdateView.ignoreUpdate();
        SelfUpdateManager.getInstance().getUpdateRecord().setAccepted(false);
    }

    /**
     * These slot and action ids match ForceUpdateCancelListener, while the accept button uses the
     * same pair as the forced-update exit button.
     */
    public String getSlotId() {
        return "03_002";
    }

    public int getActionId() {
        return 1224;
    }
}
