package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkStatus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the system's connectivity broadcasts and tells each ApnListener when the access type changes.
 */
public class ApnManager {

    private static ApnManager instance;

    private final CopyOnWriteArrayList<ApnListener> listeners = new CopyOnWriteArrayList<ApnListener>();

    /** The access type at the last broadcast. */
    private APN apn;

    private ApnManager() {
        apn = NetworkStatus.getApn();
        AstApp.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectivityChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized ApnManager getInstance() {
        if (instance == null) {
            instance = new ApnManager();
        }
        return instance;
    }

    public void addListener(ApnListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ApnListener listener) {
        listeners.remove(listener);
    }

    /**
     * Receives the broadcast on the main thread; does not notify when the type has not changed (such as the sticky
     * broadcast at registration).
     */
    void onConnectivityChanged() {
        APN oldApn = apn;
        APN newApn = NetworkStatus.getApn();
        if (newApn == oldApn) {
            return;
        }
        apn = newApn;
        for (ApnListener listener : listeners) {
            if (newApn == APN.NO_NETWORK) {
                listener.onApnLost(oldApn);
            } else {
                listener.onApnChanged(newApn);
                if (oldApn != APN.NO_NETWORK) {
                    listener.onApnSwitched(oldApn, newApn);
                }
            }
        }
    }
}
