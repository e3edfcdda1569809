package com.tencent.wcs.core;

import android.content.Context;

import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.proxy.CommandHandler;
import com.tencent.wcs.proxy.WirelessProxyService;
import com.tencent.wcs.proxy.connection.Packet;

/**
 * Takes the relay's notice (command 2002) that the long connection is no longer wanted, and then
 * stops the service; only while started.
 */
public class ConnectionMonitor implements CommandHandler {
    private final WirelessProxyService service;
    private volatile boolean running;

    public ConnectionMonitor(Context context, WirelessProxyService service) {
        this.service = service;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void onPacket(Packet packet) {
        if (running) {
            WcsLogger.log("ConnectionMonitor relay closed the long connection");
            service.stopService();
        }
    }
}
