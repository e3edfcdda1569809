package com.tencent.assistant.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.NetworkStatus;

/**
 * The device's current state, as combined bits: network connected, screen on, not locked. When all three hold (7) the
 * user is using the phone and the UI may refresh over the network.
 */
public class DeviceStateUtils {

    /** Network connected. */
    public static final int STATE_NETWORK = 1;
    /** Screen on. */
    public static final int STATE_SCREEN_ON = 2;
    /** Not locked. */
    public static final int STATE_UNLOCKED = 4;

    public static int getCurrentState() {
        int state = 0;
        if (NetworkStatus.isNetworkActive()) {
            state |= STATE_NETWORK;
        }
        PowerManager pm = (PowerManager) AstApp.getAppContext().getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            state |= STATE_SCREEN_ON;
        }
        KeyguardManager km = (KeyguardManager) AstApp.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (!km.inKeyguardRestrictedInputMode()) {
            state |= STATE_UNLOCKED;
        }
        return state;
    }
}
