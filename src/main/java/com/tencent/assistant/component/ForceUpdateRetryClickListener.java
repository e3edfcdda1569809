package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

/**
 * Retry button after a failed download: same behaviour as ForceUpdateCheckClickListener, including
 * the guard against starting an update twice.
 */
class ForceUpdateRetryClickListener implements View.OnClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateRetryClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onClick(View v) {
        if (!SelfUpdateManager.getInstance().isUpdating()) {
            SelfUpdateManager.getInstance().startUpdate();
        }
    }
}
