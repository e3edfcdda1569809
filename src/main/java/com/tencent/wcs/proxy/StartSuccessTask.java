package com.tencent.wcs.proxy;

import com.tencent.wcs.proxy.listener.ServiceListener;

/** Runs on the main thread: tells the listener, if any, onStarted. */
class StartSuccessTask implements Runnable {
    final WanStartTask task;

    StartSuccessTask(WanStartTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ServiceListener listener = task.manager.serviceListener;
        if (listener != null) {
            listener.onStarted();
        }
    }
}
