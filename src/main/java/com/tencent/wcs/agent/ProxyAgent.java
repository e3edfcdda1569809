/*
 * Collects the bodies of relay packets into one pooled byte buffer per session. When a guard is
 * present and closed, onPacket drops each body. Otherwise it takes a buffer from MessagePool the
 * first time it is needed and appends the body. reset empties the buffer for the next session but
 * keeps it. release hands the buffer back to the pool. All three methods are synchronized, so
 * appends never interleave with a reset or release.
 */
package com.tencent.wcs.agent;

import com.tencent.wcs.agent.config.AgentConfig;
import com.tencent.wcs.guard.SessionGuard;
import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.proxy.CommandHandler;
import com.tencent.wcs.proxy.WirelessProxyService;
import com.tencent.wcs.proxy.connection.Packet;
import com.tencent.wcs.proxy.pool.MessagePool;

import java.io.ByteArrayOutputStream;

/**
 * Takes the data the relay forwards on the agent's command and keeps the current session's bytes.
 * With a guard, packets are dropped while the guard is closed.
 */
public class ProxyAgent implements CommandHandler {
    private final SessionGuard guard;
    private final AgentConfig config;
    private ByteArrayOutputStream sessionData;

    public ProxyAgent(WirelessProxyService service, SessionGuard guard, AgentConfig config) {
        this.guard = guard;
        this.config = config;
    }

    @Override
    public synchronized void onPacket(Packet packet) {
        byte[] body = packet.getBody();
        // With a null guard, no packet is dropped.
        if (guard != null && !guard.isOpen()) {
            WcsLogger.log(config.name + " agent dropped " + body.length + " bytes, session guard closed");
            return;
        }
        if (sessionData == null) {
            sessionData = MessagePool.getInstance().obtain();
            // The buffer is cleared in case the pool hands back one that still holds bytes.
            sessionData.reset();
        }
        sessionData.write(body, 0, body.length);
        WcsLogger.log(config.name + " agent got " + body.length + " bytes, " + sessionData.size() + " in session");
    }

    /** Starts a new session. */
    public synchronized void reset() {
        if (sessionData != null) {
            sessionData.reset();
        }
    }

    public synchronized void release() {
        if (sessionData != null) {
            MessagePool.getInstance().recycle(sessionData);
            // Nulling the field makes the next onPacket obtain a buffer, rather than write into
            // one now back in the pool.
            sessionData = null;
        }
    }
}
