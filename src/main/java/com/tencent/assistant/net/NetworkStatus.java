/*
 * Sorts the active network from ConnectivityManager into an APN value. isWifi and isNetworkActive
 * each call getApn again, so every answer reflects the state at that moment and nothing is cached.
 */
package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.AppService.AstApp;

/**
 * Reads the current network state from ConnectivityManager.
 */
public class NetworkStatus {

    /** Access type of the current active network; NO_NETWORK when no network is connected. */
    public static APN getApn() {
        ConnectivityManager cm = (ConnectivityManager) AstApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, counts as no
        // network.
        if (info == null || !info.isConnected()) {
            return APN.NO_NETWORK;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return APN.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return APN.MOBILE;
            // Any connected type other than Wi-Fi or mobile, for example Ethernet, falls here.
            default:
                return APN.OTHER;
        }
    }

    public static boolean isWifi() {
        return getApn() == APN.WIFI;
    }

    public static boolean isNetworkActive() {
        return getApn() != APN.NO_NETWORK;
    }
}
