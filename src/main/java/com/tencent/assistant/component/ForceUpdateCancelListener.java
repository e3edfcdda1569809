/*
 * Cancel button of the forced-update view: a click calls cancel on the view. It supplies a fixed
 * slot id and action id through the OnTMAParamClickListener getters.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class ForceUpdateCancelListener extends OnTMAParamClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateCancelListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onTMAClick(View view) {
        this.forceUpdateView.cancel();
    }

    public String getSlotId() {
        return "03_002";
    }

    public int getActionId() {
        return 1224;
    }
}
