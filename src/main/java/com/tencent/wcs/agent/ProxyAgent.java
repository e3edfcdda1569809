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
    private ByteArrayOutputStream session;

    public ProxyAgent(WirelessProxyService service, SessionGuard guard, AgentConfig config) {
        this.guard = guard;
        this.config = config;
    }

    @Override
    public synchronized void onPacket(Packet packet) {
        byte[] body = (byte[]) packet.getBody();
        if (guard != null && !guard.isOpen()) {
            WcsLogger.log(config.name + " agent dropped " + body.length + " bytes, session guard closed");
            return;
        }
        if (session == null) {
            session = MessagePool.getInstance().obtain();
            session.reset();
        }
        session.write(body, 0, body.length);
        WcsLogger.log(config.name + " agent got " + body.length + " bytes, " + session.size() + " in session");
    }

    /** Starts a new session. */
    public synchronized void reset() {
        if (session != null) {
            session.reset();
        }
    }

    public synchronized void release() {
        if (session != null) {
            MessagePool.getInstance().recycle(session);
            session = null;
        }
    }
}
