package com.tencent.assistant.utils;

import android.content.Context;
import android.os.PowerManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;

/**
 * Lights the screen, and whether the "new" hint of the secondary page menu has been shown.
 */
public class WindowUtils {

    /**
     * Lights the screen for a few seconds so that the system install and uninstall screens opened next can be seen.
     * When the manifest lacks the WAKE_LOCK permission the system refuses, and the screen is not lit.
     */
    public static void wakeUpScreen() {
        PowerManager pm = (PowerManager) AstApp.self().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "appstore:install");
        try {
            wakeLock.acquire(3000);
        } catch (SecurityException e) {
            XLog.w("WindowUtils", "no WAKE_LOCK permission, screen not woken");
        }
    }

    public static boolean isNewTipShown() {
        return SettingsManager.getInstance().getBoolean("menu_new_tip_shown", false);
    }

    public static void setNewTipShown(boolean shown) {
        SettingsManager.getInstance().put("menu_new_tip_shown", shown);
    }
}
