/*
 * Tears down the wireless service while holding the manager's lock. It disconnects, clears
 * started, stops the heartbeat and removes every handler WanStartTask registered. It then releases
 * both agents, empties the shared object pools and posts StopNotifyTask to the main thread. The
 * stop is reported only after the lock is released.
 */
package com.tencent.wcs.proxy;

import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.wcs.proxy.pool.BufferPool;
import com.tencent.wcs.proxy.pool.DataPool;
import com.tencent.wcs.proxy.pool.MessagePool;
import com.tencent.wcs.proxy.pool.ReceivePacketPool;
import com.tencent.wcs.proxy.pool.SendPacketPool;
import com.tencent.wcs.stat.EventReporter;

class WanStopTask implements Runnable {
    final WanServiceManager manager;

    WanStopTask(WanServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (this.manager.lock) {
            if (this.manager.proxyService != null) {
                this.manager.proxyService.disconnect();
                this.manager.started = false;
                this.manager.stopServices();
                // With the handlers removed, any late packet reaches onPacket's unknown-command
                // path instead of an agent that is about to be released.
                this.manager.proxyService.unregisterHandler(100);
                this.manager.proxyService.unregisterHandler(1997);
                this.manager.proxyService.unregisterHandler(1801);
                this.manager.proxyService.unregisterHandler(2002);
                this.manager.proxyService.unregisterHandler(1996);
                this.manager.proxyService.unregisterHandler(1994);
            }
            // The agents are released even when proxyService is null.
            if (this.manager.primaryAgent != null) {
                this.manager.primaryAgent.release();
            }
            if (this.manager.secondaryAgent != null) {
                this.manager.secondaryAgent.release();
            }
            DataPool.getInstance().clear();
            BufferPool.getInstance().clear();
            SendPacketPool.getInstance().clear();
            ReceivePacketPool.getInstance().clear();
            MessagePool.getInstance().clear();
            MainThreadHandler.getHandler().post(new StopNotifyTask(this));
        }
        EventReporter.getInstance().report("LongConnection", "WanServiceManager", "wan service stopped", 1);
    }
}
