package com.tencent.assistant.module.wisedownload;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自动下载条件读的设置：服务器的自动下载配置、用户的总开关、可信的 Wi-Fi（BSSID 列表）
 */
public class WiseDownloadSettings {

    /** 服务器下发的配置；还没下发时为 null */
    public AutoDownloadCfg getAutoDownloadCfg() {
        return ServerConfigManager.getInstance().getAutoDownloadCfg();
    }

    /** 用户的自动下载总开关，默认开 */
    public boolean isSwitchOpen() {
        return SettingsManager.getInstance().getBoolean("key_wise_download_switch", true);
    }

    /** 可信 Wi-Fi 的 BSSID，从不为 null */
    public List<String> getReliableWifiList() {
        String list = SettingsManager.getInstance().getString("key_reliable_wifi_list", "");
        return TextUtils.isEmpty(list) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(list.split(",")));
    }

    /** 记下一个可信的 Wi-Fi，已有的（不分大小写）不重复记 */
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
