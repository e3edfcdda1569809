package com.tencent.assistant.module.wisedownload;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings read by the auto-download conditions: the server's auto-download config, the user's master switch, and the
 * trusted Wi-Fi networks (a BSSID list).
 */
public class WiseDownloadSettings {

    /** Config sent by the server; null until it is sent. */
    public AutoDownloadCfg getAutoDownloadCfg() {
        return ServerConfigManager.getInstance().getAutoDownloadCfg();
    }

    /** The user's master switch for auto-download, on by default. */
    public boolean isSwitchOpen() {
        return SettingsManager.getInstance().getBoolean("key_wise_download_switch", true);
    }

    /** BSSIDs of trusted Wi-Fi networks; never null. */
    public List<String> getReliableWifiList() {
        String list = SettingsManager.getInstance().getString("key_reliable_wifi_list", "");
        return TextUtils.isEmpty(list) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(list.split(",")));
    }

    /** Records a trusted Wi-Fi network; one already recorded (ignoring case) is not recorded again. */
    void addReliableWifi(String bssid) {
        List<String> list = getReliableWifiList();
        for (String wifi : list) {
            if (wifi.equalsIgnoreCase(bssid)) {
                return;
            }
        }
        list.add(bssid);
        SettingsManager.getInstance().setString("key_reliable_wifi_list", TextUtils.join(",", list));
    }
}
