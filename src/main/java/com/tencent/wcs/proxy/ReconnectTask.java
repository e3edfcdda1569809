/*
 * Runs on the TaskExecutor when WirelessProxyService.startReconnect queues it. It first stops the
 * heartbeat. Each round then closes the socket and, depending on the channel, either records a
 * no-network state in ConnectionStat or asks the long connection to reconnect. As soon as the
 * service reports connected, it restarts the heartbeat and connection monitor. After 20 failed
 * rounds it notifies the listener on the main thread and stops the wireless service. When the run
 * ends normally it clears reconnecting so startReconnect can queue a new attempt.
 */
package com.tencent.wcs.proxy;

import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.stat.ConnectionStat;
import com.tencent.wcs.stat.EventReporter;

class ReconnectTask implements Runnable {
    final WirelessProxyService service;

    ReconnectTask(WirelessProxyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.manager != null) {
            this.service.manager.stopServices();
        }
        // Up to 20 attempts, 5 seconds apart
        int count = 0;
        while (count < 20) {
            // The old socket is closed at the start of every round, including rounds where the
            // network check below then skips the reconnect.
            if (this.service.connection != null) {
                this.service.connection.closeSocket();
            }
            if (this.service.connection == null || this.service.channel == null || !this.service.channel.isAvailable(this.service.context)) {
                WcsLogger.log("WirelessProxyService trying to reconnect server , for the " + count + " time,  net unavailable");
                EventReporter.getInstance().report("LongConnection", "WirelessProxyService", "connection disconnect because of no network", 3);
                ConnectionStat stat = ConnectionStat.getInstance();
                stat.resetCounters();
                stat.resetTimers();
                stat.setCurrentNetwork(null);
                stat.setNetworkState(1);
                stat.setConnectionState(1);
            } else {
                WcsLogger.log("WirelessProxyService trying to reconnect server , for the " + count + " time, " + this.service.channel.getClass().getSimpleName() + " available");
                this.service.connection.reconnect();
            }
            if (this.service.isConnected()) {
                if (this.service.manager != null) {
                    this.service.manager.startServices();
                    break;
                }
                // Without a manager the loop still ends on success, only without restarting
                // services.
                break;
            }
            count++;
            try {
                // An interrupt is swallowed and the loop simply continues with the next round.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }
        }
        // count reaches 20 only when no round succeeded, because a successful round breaks before
        // incrementing.
        if (count == 20) {
            WcsLogger.log("WirelessProxyService trying to reconnect server failed, stop wireless service");
            MainThreadHandler.getHandler().post(new ReconnectFailTask(this));
            if (this.service.manager != null) {
                this.service.manager.stopWireless();
            }
        }
        this.service.reconnecting = false;
    }
}
