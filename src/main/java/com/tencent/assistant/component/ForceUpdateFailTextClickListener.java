/*
 * A click on the failure text calls refresh() on the forced-update view given at construction; the
 * listener keeps no other state.
 */
package com.tencent.assistant.component;

import android.view.View;

/**
 * Same behaviour as ForceUpdateRefreshClickListener, attached to the failure text.
 */
class ForceUpdateFailTextClickListener implements View.OnClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateFailTextClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onClick(View v) {
        this.forceUpdateView.refresh();
    }
}
