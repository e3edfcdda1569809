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
 * 自动下载的一个条件：refreshData 读入配置，isMet 判断现在是否满足，没满足时 getResultCode 说明原因
 */
public abstract class ThresholdCondition {

    /** ConditionFactory 能构造的条件 */
    public enum CONDITION_TYPE {
        CONDITION_SWITCH, CONDITION_PRIMARY, CONDITION_TIME
    }

    /** 判断的结果：OK，或没满足的原因 */
    public enum CONDITION_RESULT_CODE {
        OK, FAIL_OTHER_SPACE, FAIL_OTHER_NO_APP, FAIL_OTHER_PHONE, FAIL_OTHER_WEEK, FAIL_PRIMARY_SCREEN,
        FAIL_PRIMARY_WIFI, FAIL_PRIMARY_RELIABLE_WIFI, FAIL_PRIMARY_CHARGING, FAIL_PRIMARY_UNCHARGING
    }

    /** 最近一次电量广播的值："battery_level"（0-100）、"battery_charging_status"；没收到过时为 null */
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

    /** 下载目录（应用的 files 目录）所在分区还有 bytes 字节可用 */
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

    /** 当前 Wi-Fi 连接的信息（BSSID 等） */
    protected WifiInfo getWifiInfo() {
        WifiManager wm = (WifiManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo();
    }
}
