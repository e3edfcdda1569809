package com.tencent.assistant.module.wisedownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.module.wisedownload.condition.ConditionFactory;
import com.tencent.assistant.module.wisedownload.condition.DownloadLimitCondition;
import com.tencent.assistant.module.wisedownload.condition.SpaceCondition;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * Watches the battery, screen and network broadcasts. Whenever the switch, primary and time
 * conditions all hold, it has WiseDownloadManager fetch the self update (if there is space for it),
 * the app updates, and the recommended new apps (within the per-phone and per-week limits). A
 * Wi-Fi network the user connects to while the app is in front becomes a trusted one.
 */
public class ConditionController {

    private final WiseDownloadSettings settings = new WiseDownloadSettings();
    private final ThresholdCondition switchCondition;
    private final ThresholdCondition primaryCondition;
    private final ThresholdCondition timeCondition;
    private final ThresholdCondition spaceCondition;
    private final ThresholdCondition limitCondition;

    /** Battery level and charging state of the last battery broadcast; -1 before the first one. */
    private int batteryLevel = -1;
    private boolean charging;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(intent);
        }
    };

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    private ConditionController() {
        switchCondition = ConditionFactory.createCondition(settings, ThresholdCondition.CONDITION_TYPE.CONDITION_SWITCH);
        primaryCondition = ConditionFactory.createCondition(settings, ThresholdCondition.CONDITION_TYPE.CONDITION_PRIMARY);
        timeCondition = ConditionFactory.createCondition(settings, ThresholdCondition.CONDITION_TYPE.CONDITION_TIME);
        spaceCondition = new SpaceCondition(settings);
        limitCondition = new DownloadLimitCondition(settings);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The sticky battery broadcast arrives at once and sets the battery extras.
        AstApp.getInstance().registerReceiver(receiver, filter);
    }

    /** Run by WiseDownloadService on a worker thread; the controller then serves WiseDownloadManager. */
    public static ConditionController create() {
        ConditionController controller = new ConditionController();
        WiseDownloadManager.getInstance().setController(controller);
        return controller;
    }

    /** Stops watching the broadcasts; WiseDownloadManager no longer reaches this controller. */
    public void release() {
        AstApp.getInstance().unregisterReceiver(receiver);
        WiseDownloadManager.getInstance().setController(null);
    }

    /** Every condition re-reads the settings, then the conditions are checked again. */
    synchronized void refresh() {
        switchCondition.refreshData(settings);
        primaryCondition.refreshData(settings);
        timeCondition.refreshData(settings);
        spaceCondition.refreshData(settings);
        limitCondition.refreshData(settings);
        TemporaryThreadManager.get().start(checkTask);
    }

    /** On the main thread. A battery broadcast that changes neither level nor charging state is ignored. */
    private void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            boolean nowCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            if (level == batteryLevel && nowCharging == charging) {
                return;
            }
            batteryLevel = level;
            charging = nowCharging;
            Bundle extras = new Bundle();
            extras.putInt("battery_level", level);
            extras.putBoolean("battery_charging_status", nowCharging);
            primaryCondition.setExtras(extras);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && NetworkStatus.isWifi() && AstApp.getCurrentActivity() != null) {
            WifiManager wm = (WifiManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getBSSID())) {
                settings.addReliableWifi(wifiInfo.getBSSID());
                primaryCondition.refreshData(settings);
            }
        }
        TemporaryThreadManager.get().start(checkTask);
    }

    /** On a worker thread; one check at a time. */
    synchronized void check() {
        if (!switchCondition.isMet() || !primaryCondition.isMet() || !timeCondition.isMet()) {
            Log.v("ConditionController", "not met, primary: " + primaryCondition.getResultCode());
            return;
        }
        WiseDownloadManager manager = WiseDownloadManager.getInstance();
        if (spaceCondition.isMet()) {
            manager.startDownloads(UIType.WISE_SELF_UPDAET);
        }
        manager.startDownloads(UIType.WISE_APP_UPDATE);
        if (limitCondition.isMet()) {
            manager.startDownloads(UIType.WISE_NEW_DOWNLOAD);
        }
    }
}
