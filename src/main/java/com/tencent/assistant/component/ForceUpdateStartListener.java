package com.tencent.assistant.component;

import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

/**
 * Despite the name, a click exits the whole app through AstApp rather than starting the update.
 */
class ForceUpdateStartListener extends OnTMAParamClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateStartListener(SelfForceUpdateView selfForceUpdateView) {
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
