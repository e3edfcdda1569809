/*
 * Runnable whose only work is to call cancel on the forced-update view it was built with.
 */
package com.tencent.assistant.component;

class ForceUpdateDelayedRunnable implements Runnable {

    final SelfForceUpdateView forceUpdateView;

    ForceUpdateDelayedRunnable(SelfForceUpdateView selfForceUpdateView) {
        this.forceUpdateView = selfForceUpdateView;
    }

    public void run() {
        this.forceUpdateView.cancel();
    }
}
