package com.tencent.assistant.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.NetworkStatus;

/**
 * 设备当前的状态，按位组合：连着网络、屏幕亮着、没有锁屏。三者都满足（7）时用户正在用手机，可以联网刷新界面
 */
public class DeviceStateUtils {

    /** 连着网络 */
    public static final int STATE_NETWORK = 1;
    /** 屏幕亮着 */
    public static final int STATE_SCREEN_ON = 2;
    /** 没有锁屏 */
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
