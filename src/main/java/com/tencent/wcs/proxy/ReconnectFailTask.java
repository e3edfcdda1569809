/*
 * Posted to the main thread when reconnection gives up; it tells the service's listener, if one is
 * set, that the connection is lost.
 */
package com.tencent.wcs.proxy;

class ReconnectFailTask implements Runnable {
    final ReconnectTask task;

    ReconnectFailTask(ReconnectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.service.listener != null) {
            this.task.service.listener.onDisconnected();
        }
    }
}
