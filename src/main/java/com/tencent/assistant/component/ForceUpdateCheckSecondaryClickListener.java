package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

/**
 * Same behaviour as ForceUpdateCheckClickListener, including the guard against starting an update
 * twice.
 */
class ForceUpdateCheckSecondaryClickListener implements View.OnClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateCheckSecondaryClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onClick(View v) {
        if (!SelfUpdateManager.getInstance().isUpdating()) {
            SelfUpdateManager.getInstance().startUpdate();
        }
    }
}
