/*
 * Runs on the main thread for a PCListRefreshTask and tells that task's layout to show the
 * ping-failed state.
 */
package com.tencent.assistant.component;

class PCListRefreshRunnable implements Runnable {

    final PCListRefreshTask task;

    PCListRefreshRunnable(PCListRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.layout.showPingFailed();
    }
}
