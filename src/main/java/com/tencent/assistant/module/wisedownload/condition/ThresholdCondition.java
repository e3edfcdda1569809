package com.tencent.assistant.module.wisedownload.condition;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StatFs;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;
import com.tencent.assistant.net.NetworkStatus;

/**
 * One condition for automatic download: refreshData reads the config, isMet tells whether it is met now, and when it is
 * not, getResultCode gives the reason.
 */
public abstract class ThresholdCondition {

    /** The conditions ConditionFactory can build. */
    public enum CONDITION_TYPE {
        CONDITION_SWITCH, CONDITION_PRIMARY, CONDITION_TIME
    }

    /** The result of the check: OK, or the reason it is not met. */
    public enum CONDITION_RESULT_CODE {
        OK, FAIL_OTHER_SPACE, FAIL_OTHER_NO_APP, FAIL_OTHER_PHONE, FAIL_OTHER_WEEK, FAIL_PRIMARY_SCREEN,
        FAIL_PRIMARY_WIFI, FAIL_PRIMARY_RELIABLE_WIFI, FAIL_PRIMARY_CHARGING, FAIL_PRIMARY_UNCHARGING
    }

    /** Latest battery broadcast values: "battery_level" (0-100), "battery_charging_status"; null if none received yet. */
    protected Bundle extras;

    private CONDITION_RESULT_CODE resultCode = CONDITION_RESULT_CODE.OK;

    public abstract void refreshData(WiseDownloadSettings settings);

    public abstract boolean isMet();

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public CONDITION_RESULT_CODE getResultCode() {
        return resultCode;
    }

    protected void setResultCode(CONDITION_RESULT_CODE resultCode) {
        this.resultCode = resultCode;
    }

    /** The partition of the download directory (the app's files directory) still has bytes bytes available. */
    protected boolean isSpaceEnough(long bytes) {
        return new StatFs(AstApp.getInstance().getFilesDir().getPath()).getAvailableBytes() >= bytes;
    }

    protected boolean isScreenOn() {
        PowerManager pm = (PowerManager) AstApp.getInstance().getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    protected boolean isWifiConnected() {
        return NetworkStatus.isWifi();
    }

    /** Info on the current Wi-Fi connection (BSSID and so on). */
    protected WifiInfo getWifiInfo() {
        WifiManager wm = (WifiManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo();
    }
}
