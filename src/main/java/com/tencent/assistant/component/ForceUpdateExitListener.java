package com.tencent.assistant.component;

import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

/**
 * Exit button of the forced-update view: a click exits the whole app through AstApp.
 */
class ForceUpdateExitListener extends OnTMAParamClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateExitListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onTMAClick(View view) {
        AstApp.getInstance().exitApp();
    }

    /**
     * Same slot tag and action id as NormalUpdateConfirmListener.
     */
    public String getSlotId() {
        return "03_001";
    }

    public int getActionId() {
        return 1223;
    }
}
