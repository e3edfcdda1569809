/*
 * Runs on the TaskExecutor from WirelessProxyService.stopService. It asks the manager to stop the
 * wireless service, which has no effect unless the manager reports started.
 */
package com.tencent.wcs.proxy;

import com.tencent.wcs.log.WcsLogger;

class StopNoConnTask implements Runnable {
    final WirelessProxyService service;

    StopNoConnTask(WirelessProxyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        WcsLogger.log("WirelessProxyService on no long connection ... stopping service");
        if (this.service.manager != null) {
            this.service.manager.stopWireless();
        }
    }
}
