/*
 * Watches the stream of received command codes to find a connection that carries nothing but
 * heartbeats (command 100) for longer than the configured idle timeout. WirelessProxyService
 * passes every received code to checkIdle. reset restores the starting state and reads the enabled
 * flag again from WcsConfig. enable and disable override that flag only until the next reset.
 */
package com.tencent.wcs.proxy;

import com.tencent.wcs.core.WcsConfig;
import com.tencent.wcs.log.WcsLogger;

public class IdleCloser {
    /**
     * Number of non-heartbeat commands since the last heartbeat; any nonzero value makes the next
     * heartbeat count as activity.
     */
    private int idleCount;
    /**
     * Zero means no heartbeat has been seen since the last reset.
     */
    private long lastActiveTime;
    private boolean enabled;

    public IdleCloser() {
        reset();
    }

    // True when a heartbeat follows the previous one by more than the configured timeout with no other command in between
    public boolean checkIdle(int cmd) {
        boolean result = false;
        if (enabled) {
            if (cmd != 100) {
                idleCount++;
            } else {
                long now = System.currentTimeMillis();
                if (lastActiveTime == 0) {
                    lastActiveTime = now;
                } else if (idleCount > 0) {
                    idleCount = 0;
                    lastActiveTime = now;
                } else if (now - lastActiveTime > WcsConfig.idleTimeoutSeconds * 1000 - 100) {
                    WcsLogger.log("AutoCloser auto close long connection service");
                    result = true;
                } else {
                    lastActiveTime = now;
                }
            }
        }
        return result;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void reset() {
        idleCount = 0;
        lastActiveTime = 0;
        enabled = WcsConfig.autoCloseEnabled;
    }
}
