/*
 * Accept button of the normal self-update view. It confirms the update on the view and then marks
 * the SelfUpdateManager update record as accepted.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;

class NormalUpdateConfirmListener extends OnTMAParamClickListener {

    final SelfNormalUpdateView normalUpdateView;

    NormalUpdateConfirmListener(SelfNormalUpdateView selfNormalUpdateView) {
        this.normalUpdateView = selfNormalUpdateView;
    }

    public void onTMAClick(View v) {
        this.normalUpdateView.confirmUpdate();
        // The flag is set after confirmUpdate. NormalUpdateDismissListener sets the same flag to
        // false.
        SelfUpdateManager.getInstance().getUpdateRecord().setAccepted(true);
    }

    public String getSlotId() {
        return "03_001";
    }

    public int getActionId() {
        return 1223;
    }
}
