package com.tencent.assistant.wifihotspot.wifi;

import android.os.Build;

import com.tencent.assistant.SettingsManager;

/**
 * Name, password and port of the transfer hotspot. The hotspot name is a prefix plus the device model, so the joining
 * side can tell from it who the other side is.
 */
public class HotspotConfig {

    public static final String SSID_PREFIX = "TMSWifi_";

    /** The phone creating the hotspot waits on this port for the other side to connect (setting wifi_transfer_port). */
    public static final String PORT_KEY = "wifi_transfer_port";

    public static String getSsid() {
        return SSID_PREFIX + Build.MODEL;
    }

    public static String getPassword() {
        return "tms20140601";
    }

    /** The other side's name within the hotspot name. */
    public static String getPeerName(String ssid) {
        return ssid.startsWith(SSID_PREFIX) ? ssid.substring(SSID_PREFIX.length()) : ssid;
    }

    public static int getPort() {
        return SettingsManager.getInstance().getInt(PORT_KEY, 9527);
    }
}
