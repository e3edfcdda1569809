package com.tencent.wcs.proxy;

import com.tencent.wcs.proxy.listener.ServiceListener;

/** Runs on the main thread: tells the listener, if any, onStartFailed. */
class StartFailTask implements Runnable {
    final WanStartTask task;

    StartFailTask(WanStartTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ServiceListener listener = task.manager.serviceListener;
        if (listener != null) {
            listener.onStartFailed();
        }
    }
}
