package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.AppSettingManager;
import com.tencent.assistant.utils.MainThreadHandler;

/**
 * 定时拉取服务器配置：start 后马上拉一次，之后每隔 setting_sync_interval 秒（服务器的 TimerCfg 类型 2
 * 下发，没有时 7200 秒）再拉一次。间隔在每次拉取后重新读取。
 */
public class GetSettingTimerJob implements Runnable {

    private static GetSettingTimerJob instance;

    private boolean started;

    private GetSettingTimerJob() {
    }

    public static synchronized GetSettingTimerJob getInstance() {
        if (instance == null) {
            instance = new GetSettingTimerJob();
        }
        return instance;
    }

    /** 只有第一次调用起作用 */
    public synchronized void start() {
        if (!started) {
            started = true;
            MainThreadHandler.getBackgroundHandler().post(this);
        }
    }

    @Override
    public void run() {
        AppSettingManager.getInstance().requestSettings();
        int interval = SettingsManager.getInstance().getInt("setting_sync_interval", -1);
        MainThreadHandler.getBackgroundHandler().postDelayed(this, (interval > 0 ? interval : 7200) * 1000L);
    }
}
