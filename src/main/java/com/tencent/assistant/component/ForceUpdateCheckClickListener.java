/*
 * Update button of the forced-update view, which starts a self-update through the
 * SelfUpdateManager singleton.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

class ForceUpdateCheckClickListener implements View.OnClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateCheckClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onClick(View v) {
        // The isUpdating check keeps a second click from starting another update while one is
        // already running.
        if (!SelfUpdateManager.getInstance().isUpdating()) {
            SelfUpdateManager.getInstance().startUpdate();
        }
    }
}
