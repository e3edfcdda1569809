package com.tencent.wcs.core;

import com.tencent.assistant.SettingsManager;

/** Settings of the wireless long connection. */
public final class WcsConfig {

    /** Heartbeat-only traffic longer than this closes the service, when autoCloseEnabled. */
    public static int idleTimeoutSeconds = 240;
    public static boolean autoCloseEnabled = false;
    public static int heartBeatSeconds = 300;

    private WcsConfig() {
    }

    /** host:port of the relay, from the "wcs_relay_address" setting. */
    public static String relayAddress() {
        return SettingsManager.getInstance().getString("wcs_relay_address", "127.0.0.1:8090");
    }
}
