/*
 * Connects the proxy service while holding the manager's lock. On success it marks the manager
 * started and routes six command codes to the heartbeat service, the two agents, the connection
 * monitor and the manager itself. It then starts the heartbeat and monitor, clears retryCount, and
 * posts StartSuccessTask to the main thread. On failure it disconnects and schedules
 * RetryStartTask until five retries are used, then posts StartFailTask and reports the failure.
 */
package com.tencent.wcs.proxy;

import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.stat.EventReporter;

class WanStartTask implements Runnable {
    final WanServiceManager manager;

    WanStartTask(WanServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (this.manager.lock) {
            if (this.manager.proxyService != null) {
                boolean result = this.manager.proxyService.connect();
                WcsLogger.log("WanServiceManager start wireless service result: " + result);
                if (result) {
                    this.manager.started = true;
                    // Command 100 is the code sendHeartBeat uses and the only one IdleCloser
                    // treats as a heartbeat.
                    this.manager.proxyService.registerHandler(100, this.manager.heartBeatService);
                    this.manager.proxyService.registerHandler(1997, this.manager.primaryAgent);
                    this.manager.proxyService.registerHandler(1801, this.manager.secondaryAgent);
                    this.manager.proxyService.registerHandler(2002, this.manager.connectionMonitor);
                    this.manager.proxyService.registerHandler(1996, this.manager);
                    this.manager.proxyService.registerHandler(1994, this.manager);
                    this.manager.startServices();
                    this.manager.retryCount = 0;
                    MainThreadHandler.getHandler().post(new StartSuccessTask(this));
                } else if (this.manager.retryCount < 5) {
                    this.manager.retryCount++;
                    // Disconnecting before the retry resets the idle closer, deactivates the
                    // channel and stops any session, so the next attempt starts from scratch.
                    this.manager.proxyService.disconnect();
                    this.manager.scheduleRetry();
                } else {
                    MainThreadHandler.getHandler().post(new StartFailTask(this));
                    EventReporter.getInstance().report("LongConnection", "WanServiceManager", "start wan service failed after 5 retry", 1);
                }
            }
        }
    }
}
