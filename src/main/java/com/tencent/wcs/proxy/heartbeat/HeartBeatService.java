/*
 * Watches the relay connection with heartbeats run on TaskExecutor. start counts the current time
 * as the last answer and schedules run at once. Each run either resets the connection, when no
 * answer came for more than three intervals, or sends a heartbeat and schedules the next run.
 * onPacket refreshes the answer time from the reader thread, and stop cancels the pending run.
 */
package com.tencent.wcs.proxy.heartbeat;

import android.content.Context;

import com.tencent.wcs.core.WcsConfig;
import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.proxy.CommandHandler;
import com.tencent.wcs.proxy.WirelessProxyService;
import com.tencent.wcs.proxy.connection.Packet;
import com.tencent.wcs.proxy.task.TaskExecutor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends a heartbeat at once and then every WcsConfig.heartBeatSeconds; takes the relay's answers
 * (command 100). Three intervals without an answer reset the connection.
 */
public class HeartBeatService implements CommandHandler, Runnable {
    private final WirelessProxyService service;
    private volatile long lastAnswerTime;
    private ScheduledFuture<?> next;

    public HeartBeatService(Context context, WirelessProxyService service) {
        this.service = service;
    }

    public synchronized void start() {
        stop();
        lastAnswerTime = System.currentTimeMillis();
        next = TaskExecutor.getInstance().schedule(this, 0, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (next != null) {
            next.cancel(false);
            next = null;
        }
    }

    @Override
    public void run() {
        // With heartBeatSeconds 30, for example, the limit is 90000 ms. Returning here schedules
        // nothing more, so start must be called again.
        if (System.currentTimeMillis() - lastAnswerTime > 3000L * WcsConfig.heartBeatSeconds) {
            WcsLogger.log("HeartBeatService no answer from the relay, reset connection");
            service.resetConnection();
            return;
        }
        service.sendHeartBeat();
        synchronized (this) {
            // A null next means stop ran in the meantime, so the chain of runs ends here.
            if (next != null) {
                next = TaskExecutor.getInstance().schedule(this, WcsConfig.heartBeatSeconds, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public void onPacket(Packet packet) {
        lastAnswerTime = System.currentTimeMillis();
    }
}
