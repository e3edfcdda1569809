/*
 * Click handler that calls refresh on its forced-update view, whichever view was clicked.
 */
package com.tencent.assistant.component;

import android.view.View;

class ForceUpdateRefreshClickListener implements View.OnClickListener {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateRefreshClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void onClick(View v) {
        this.forceUpdateView.refresh();
    }
}
