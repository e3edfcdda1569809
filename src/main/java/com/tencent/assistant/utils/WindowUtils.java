package com.tencent.assistant.utils;

import android.content.Context;
import android.os.PowerManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;

/**
 * 点亮屏幕，以及二级页菜单“新”提示是否已显示过
 */
public class WindowUtils {

    /**
     * 点亮屏幕几秒，让随后打开的系统安装、卸载界面能被看到。清单里没有 WAKE_LOCK 权限时系统拒绝，这时不点亮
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
