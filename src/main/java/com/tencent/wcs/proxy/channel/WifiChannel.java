package com.tencent.wcs.proxy.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/** Wi-Fi: the first choice, while Wi-Fi is on and the active network. */
public class WifiChannel extends Channel {
    private final WifiManager wifiManager;

    public WifiChannel(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isAvailable(Context context) {
        return wifiManager != null && wifiManager.isWifiEnabled() && connected(context, ConnectivityManager.TYPE_WIFI);
    }
}
