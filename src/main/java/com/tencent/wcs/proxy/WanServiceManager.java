/*
 * Builds and owns the whole wireless proxy stack: the proxy service, heartbeat service, connection
 * monitor, two agents, session guards, three channels and a connectivity receiver. start selects a
 * channel, registers the receiver and, if not yet started, queues WanStartTask. stop unregisters
 * the receiver and queues WanStopTask. Connecting and teardown run on TaskExecutor threads in
 * those task classes. The tasks read and write this object's package-private started, retryCount,
 * networkChecking and lock directly.
 */
package com.tencent.wcs.proxy;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.wcs.agent.ProxyAgent;
import com.tencent.wcs.agent.config.AgentConfig;
import com.tencent.wcs.agent.config.PrimaryAgentConfig;
import com.tencent.wcs.agent.config.SecondaryAgentConfig;
import com.tencent.wcs.core.ConnectionMonitor;
import com.tencent.wcs.device.DeviceInfo;
import com.tencent.wcs.guard.SessionGuard;
import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.proxy.channel.CellChannel;
import com.tencent.wcs.proxy.channel.FallbackChannel;
import com.tencent.wcs.proxy.channel.WifiChannel;
import com.tencent.wcs.proxy.connection.Packet;
import com.tencent.wcs.proxy.heartbeat.HeartBeatService;
import com.tencent.wcs.proxy.listener.ServiceListener;
import com.tencent.wcs.proxy.task.TaskExecutor;

public class WanServiceManager implements CommandHandler {
    volatile ServiceListener serviceListener;
    /**
     * Set by NetworkChangeReceiver and cleared by NetworkCheckTask; while it is true, further
     * connectivity broadcasts schedule nothing.
     */
    volatile boolean networkChecking = false;
    /**
     * Held by WanStartTask and WanStopTask so a connect and a teardown never interleave.
     */
    final Object lock = new Object();
    /**
     * Set only by WanStartTask after a successful connect and cleared by WanStopTask.
     */
    volatile boolean started = false;
    private volatile boolean receiverRegistered = false;
    /**
     * Failed start attempts since the last success. Starting from 0, WanStartTask makes six
     * connects (the first plus five retries) before giving up.
     */
    volatile int retryCount = 0;
    Context context;
    private DeviceInfo deviceInfo;
    WirelessProxyService proxyService;
    HeartBeatService heartBeatService;
    ConnectionMonitor connectionMonitor;
    private AgentConfig primaryConfig;
    private AgentConfig secondaryConfig;
    private SessionGuard sessionGuard;
    private SessionGuard backupGuard;
    ProxyAgent primaryAgent;
    ProxyAgent secondaryAgent;
    private FallbackChannel fallbackChannel;
    private WifiChannel wifiChannel;
    private CellChannel cellChannel;
    private NetworkChangeReceiver networkReceiver;

    public WanServiceManager(Context context) {
        this.context = context;
        deviceInfo = new DeviceInfo(this.context);
        proxyService = new WirelessProxyService(this.context, this);
        heartBeatService = new HeartBeatService(this.context, proxyService);
        connectionMonitor = new ConnectionMonitor(this.context, proxyService);
        primaryConfig = new PrimaryAgentConfig();
        secondaryConfig = new SecondaryAgentConfig();
        sessionGuard = new SessionGuard();
        backupGuard = new SessionGuard();
        primaryAgent = new ProxyAgent(proxyService, sessionGuard, primaryConfig);
        // The secondary agent is built without a session guard.
        secondaryAgent = new ProxyAgent(proxyService, null, secondaryConfig);
        fallbackChannel = new FallbackChannel();
        wifiChannel = new WifiChannel(this.context);
        cellChannel = new CellChannel();
        networkReceiver = new NetworkChangeReceiver(this);
        // The monitor starts out stopped; startServices starts it once a connection is up.
        stopConnectionMonitor();
    }

    /**
     * Also handed to proxyService, whose ReconnectFailTask calls onDisconnected on it.
     */
    public void setListener(ServiceListener listener) {
        serviceListener = listener;
        if (proxyService != null) {
            proxyService.setListener(listener);
        }
    }

    /**
     * Wi-Fi wins when available, then cellular, otherwise the fallback channel, and only the
     * cellular choice resets both agents. Because setChannel always deactivates the current
     * channel first, choosing the same channel again deactivates and reactivates it.
     */
    final void selectChannel() {
        if (proxyService != null && context != null) {
            if (wifiChannel != null && wifiChannel.isAvailable(context)) {
                proxyService.setChannel(wifiChannel);
            } else if (cellChannel == null || !cellChannel.isAvailable(context)) {
                proxyService.setChannel(fallbackChannel);
            } else {
                proxyService.setChannel(cellChannel);
                primaryAgent.reset();
                secondaryAgent.reset();
            }
        }
    }

    /**
     * started changes only inside WanStartTask, so it stays false until that queued task has
     * connected.
     */
    public void start() {
        selectChannel();
        registerReceiver();
        if (!isStarted()) {
            startWireless();
        }
    }

    /**
     * The connect runs in WanStartTask on the TaskExecutor, not on the caller's thread.
     */
    public void startWireless() {
        WcsLogger.log("WanServiceManager start wireless service");
        TaskExecutor.getInstance().execute(new WanStartTask(this));
    }

    /**
     * Does nothing unless a start has succeeded, so WanStopTask's agent release and pool clearing
     * are skipped as well.
     */
    public void stopWireless() {
        if (started) {
            WcsLogger.log("WanServiceManager stop wireless service");
            TaskExecutor.getInstance().execute(new WanStopTask(this));
        }
    }

    /**
     * The receiver is removed first so later connectivity broadcasts schedule no new checks.
     */
    public void stop() {
        unregisterReceiver();
        stopWireless();
    }

    /**
     * Used by WanStartTask after a failed connect and by NetworkCheckTask when a network is
     * connected; neither path resets retryCount.
     */
    final void scheduleRetry() {
        TaskExecutor.getInstance().execute(new RetryStartTask(this));
    }

    public boolean isStarted() {
        return started;
    }

    private void registerReceiver() {
        if (!(context == null || networkReceiver == null || receiverRegistered)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
            receiverRegistered = true;
        }
    }

    private void unregisterReceiver() {
        // receiverRegistered guards this call, since Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        if (!(context == null || networkReceiver == null || !receiverRegistered)) {
            context.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Registered for two command codes in WanStartTask; any such packet resets the primary agent
     * whatever its body holds.
     */
    @Override
    public void onPacket(Packet packet) {
        if (primaryAgent != null) {
            primaryAgent.reset();
        }
    }

    /**
     * stopServices stops only the heartbeat, so the connection monitor keeps running through
     * ReconnectTask and WanStopTask.
     */
    public void startServices() {
        startHeartBeat();
        startConnectionMonitor();
    }

    public void stopServices() {
        stopHeartBeat();
    }

    private void startHeartBeat() {
        if (heartBeatService != null) {
            heartBeatService.start();
        }
    }

    private void stopHeartBeat() {
        if (heartBeatService != null) {
            heartBeatService.stop();
        }
    }

    private void startConnectionMonitor() {
        if (connectionMonitor != null) {
            connectionMonitor.start();
        }
    }

    private void stopConnectionMonitor() {
        if (connectionMonitor != null) {
            connectionMonitor.stop();
        }
    }

    public void stopSession() {
        if (sessionGuard != null) {
            sessionGuard.stop();
        }
    }

    public void startSession() {
        if (sessionGuard != null) {
            sessionGuard.start();
        }
    }

    /**
     * Has no effect until proxyService has created a session on a successful connect.
     */
    public void pauseSession() {
        if (proxyService != null) {
            proxyService.pauseSession();
        }
    }

    public void resumeSession() {
        if (proxyService != null) {
            proxyService.resumeSession();
        }
    }

    public void enableIdleCheck() {
        if (proxyService != null) {
            proxyService.enableIdleCheck();
        }
    }

    public void disableIdleCheck() {
        if (proxyService != null) {
            proxyService.disableIdleCheck();
        }
    }
}
