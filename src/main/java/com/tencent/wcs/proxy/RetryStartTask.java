package com.tencent.wcs.proxy;

/** Starts the wireless service again unless it is already up. */
class RetryStartTask implements Runnable {
    final WanServiceManager manager;

    RetryStartTask(WanServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.isStarted()) {
            manager.startWireless();
        }
    }
}
