package com.tencent.wcs.session;

import com.tencent.wcs.proxy.WirelessProxyService;

/**
 * One session over a connection. A reset of the connection while the session runs starts the
 * reconnect; while paused, the reconnect waits for resume().
 */
public class ProxySession {
    private final WirelessProxyService service;
    private boolean started;
    private boolean paused;
    private boolean resetWhilePaused;

    public ProxySession(WirelessProxyService service) {
        this.service = service;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        if (resetWhilePaused && started) {
            resetWhilePaused = false;
            service.startReconnect();
        }
    }

    public synchronized void onConnectionReset() {
        if (!started) {
            return;
        }
        if (paused) {
            resetWhilePaused = true;
        } else {
            service.startReconnect();
        }
    }
}
