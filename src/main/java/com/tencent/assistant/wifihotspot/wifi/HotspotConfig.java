package com.tencent.assistant.wifihotspot.wifi;

import android.os.Build;

import com.tencent.assistant.SettingsManager;

/**
 * 互传热点的名称、密码和端口。热点名是前缀加机型，加入的一方从热点名看出对方是谁
 */
public class HotspotConfig {

    public static final String SSID_PREFIX = "TMSWifi_";

    /** 创建热点的手机在这个端口等对方连接（设置 wifi_transfer_port） */
    public static final String PORT_KEY = "wifi_transfer_port";

    public static String getSsid() {
        return SSID_PREFIX + Build.MODEL;
    }

    public static String getPassword() {
        return "tms20140601";
    }

    /** 热点名里对方的名字 */
    public static String getBssid(String ssid) {
        return ssid.startsWith(SSID_PREFIX) ? ssid.substring(SSID_PREFIX.length()) : ssid;
    }

    public static int getPort() {
        return SettingsManager.getInstance().getInt(PORT_KEY, 9527);
    }
}
