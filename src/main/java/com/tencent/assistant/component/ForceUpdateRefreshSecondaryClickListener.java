package com.tencent.assistant.component;

import android.view.View;

/**
 * Same behaviour as ForceUpdateRefreshClickListener, attached to a second control.
 */
class ForceUpdateRefreshSecondaryClickListener implements View.OnClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateRefreshSecondaryClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onClick(View v) {
        this.forceUpdateView.refresh();
    }
}
