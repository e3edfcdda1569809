package com.tencent.wcs.proxy;

import com.tencent.wcs.proxy.listener.ServiceListener;

/** Runs on the main thread: tells the listener, if any, onStopped. */
class StopNotifyTask implements Runnable {
    final WanStopTask task;

    StopNotifyTask(WanStopTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ServiceListener listener = task.manager.serviceListener;
        if (listener != null) {
            listener.onStopped();
        }
    }
}
