/*
 * Wraps one LongConnection over a channel that can be swapped. Each received packet is dispatched
 * by command code to a registered CommandHandler, its code is fed to an IdleCloser, and the packet
 * is recycled into ReceivePacketPool. connect creates and starts a new ProxySession only when the
 * channel reports available and the connection succeeds; disconnect undoes that. Reconnection and
 * shutdown without a connection run as tasks on the TaskExecutor. The reconnecting flag stops
 * repeated startReconnect calls from queuing another ReconnectTask while one is pending.
 */
package com.tencent.wcs.proxy;

import android.content.Context;
import android.util.SparseArray;

import com.qq.AppService.AppService;
import com.qq.taf.jce.JceStruct;
import com.tencent.wcs.jce.MHeartBeat;
import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.proxy.channel.Channel;
import com.tencent.wcs.proxy.connection.LongConnection;
import com.tencent.wcs.proxy.connection.Packet;
import com.tencent.wcs.proxy.connection.PacketListener;
import com.tencent.wcs.proxy.connection.SendPacket;
import com.tencent.wcs.proxy.listener.ServiceListener;
import com.tencent.wcs.proxy.pool.ReceivePacketPool;
import com.tencent.wcs.proxy.pool.SendPacketPool;
import com.tencent.wcs.proxy.task.TaskExecutor;
import com.tencent.wcs.session.ProxySession;
import com.tencent.wcs.stat.ConnectionStat;
import com.tencent.wcs.stat.EventReporter;

public class WirelessProxyService implements PacketListener {
    /**
     * Maps command code to CommandHandler; this is a raw SparseArray, so entries are cast on
     * lookup.
     */
    private final SparseArray handlers;
    /**
     * Replaced by WanServiceManager.selectChannel on executor threads and read by ReconnectTask.
     */
    volatile Channel channel;
    final LongConnection connection;
    final Context context;
    /**
     * Set by startReconnect and cleared both by ReconnectTask when it finishes and by disconnect.
     */
    volatile boolean reconnecting = false;
    volatile ServiceListener listener;
    final WanServiceManager manager;
    private final IdleCloser idleCloser;
    /**
     * A new session is created on each successful connect.
     */
    private volatile ProxySession session;

    public WirelessProxyService(Context context, WanServiceManager manager) {
        this.context = context;
        this.manager = manager;
        this.handlers = new SparseArray();
        this.connection = new LongConnection(this, this);
        this.idleCloser = new IdleCloser();
    }

    /**
     * The old channel is deactivated before the new one is activated. A null argument throws
     * NullPointerException on activate.
     */
    public void setChannel(Channel channel) {
        if (this.channel != null) {
            this.channel.deactivate();
        }
        this.channel = channel;
        this.channel.activate();
    }

    public Channel getChannel() {
        return this.channel;
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false without touching the connection when no channel is set. When the channel is
     * unavailable, it records a no-network state in ConnectionStat instead of connecting.
     */
    public boolean connect() {
        boolean success = false;
        if (!(this.connection == null || this.channel == null)) {
            if (!this.channel.isAvailable(this.context)) {
                ConnectionStat stat = ConnectionStat.getInstance();
                stat.resetCounters();
                stat.resetTimers();
                stat.setCurrentNetwork(null);
                stat.setNetworkState(1);
                stat.setConnectionState(1);
            } else if (this.connection.connect()) {
                this.channel.activate();
                this.session = new ProxySession(this);
                this.session.start();
                // Idle tracking restarts here and reads the enabled flag from WcsConfig again, so
                // an earlier enableIdleCheck or disableIdleCheck does not carry over to the new
                // connection.
                this.idleCloser.reset();
                success = true;
            }
        }
        return success;
    }

    public void disconnect() {
        // Clearing this lets startReconnect queue a new ReconnectTask even while an earlier one is
        // still running.
        this.reconnecting = false;
        this.idleCloser.reset();
        if (this.channel != null) {
            this.channel.deactivate();
        }
        if (this.connection != null) {
            this.connection.disconnect();
        }
        if (this.session != null) {
            this.session.stop();
        }
    }

    /**
     * Used by ReconnectTask to end its retry loop.
     */
    final boolean isConnected() {
        if (this.connection != null) {
            return this.connection.isConnected();
        }
        return false;
    }

    public void resetConnection() {
        this.connection.reset();
    }

    /**
     * Sends command 100 only while the connection is up; otherwise the heartbeat is skipped
     * without notice.
     */
    public void sendHeartBeat() {
        if (this.connection.isConnected()) {
            sendCommand(100, new MHeartBeat(0, 0, AppService.getHeartBeatData()));
        }
    }

    /**
     * Unlike sendHeartBeat, this does not check the connection state before sending.
     */
    public void sendCommand(int command, JceStruct jce) {
        SendPacket packet = SendPacketPool.getInstance().obtain();
        packet.setCommand(command);
        packet.setBody(jce);
        this.connection.send(packet);
    }

    /**
     * Registering again for the same code replaces the earlier handler.
     */
    public void registerHandler(int cmd, CommandHandler handler) {
        if (this.handlers != null) {
            this.handlers.put(cmd, handler);
        }
    }

    public void unregisterHandler(int cmd) {
        if (this.handlers != null) {
            this.handlers.remove(cmd);
        }
    }

    @Override
    public void onPacket(Packet packet) {
        // A null packet or one with no body reaches neither a handler nor the idle check.
        if (packet == null || packet.getBody() == null) {
            ReceivePacketPool.getInstance().recycle(packet);
            return;
        }
        if (this.handlers != null) {
            CommandHandler handler = (CommandHandler) this.handlers.get(packet.getCommand());
            if (handler != null) {
                handler.onPacket(packet);
            } else {
                WcsLogger.log("WirelessProxyService get unknown cmd " + packet.getCommand());
                // An unknown code is logged and reported, and the idle check below still counts
                // it.
                EventReporter.getInstance().report("LongConnection", "WirelessProxyService", "recv unkown cmd " + packet.getCommand(), 2);
            }
        }
        // Runs after dispatch. With a 60-second timeout, a heartbeat arriving 70 s after the last
        // one, with nothing in between, makes manager.stop unregister the receiver and queue
        // WanStopTask.
        if (this.idleCloser.checkIdle(packet.getCommand()) && this.manager != null) {
            this.manager.stop();
        }
        // The packet goes back to the pool after the handler returns, so handlers should not keep
        // a reference to it.
        ReceivePacketPool.getInstance().recycle(packet);
    }

    @Override
    public void onConnectionReset() {
        if (this.session != null) {
            this.session.onConnectionReset();
        }
    }

    public void startReconnect() {
        if (!this.reconnecting) {
            this.reconnecting = true;
            TaskExecutor.getInstance().execute(new ReconnectTask(this));
        }
    }

    /**
     * Unlike the idle close, this path leaves the network receiver registered.
     */
    public void stopService() {
        TaskExecutor.getInstance().execute(new StopNoConnTask(this));
    }

    public void pauseSession() {
        if (this.session != null) {
            this.session.pause();
        }
    }

    public void resumeSession() {
        if (this.session != null) {
            this.session.resume();
        }
    }

    /**
     * The override lasts only until the next connect or disconnect, both of which call reset.
     */
    public void enableIdleCheck() {
        if (this.idleCloser != null) {
            this.idleCloser.enable();
        }
    }

    public void disableIdleCheck() {
        if (this.idleCloser != null) {
            this.idleCloser.disable();
        }
    }
}
