package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.AppSettingManager;

/**
 * Periodically fetches the server settings (the interval comes from the server as TimerCfg type 2).
 */
public class GetSettingTimerJob extends BaseTimerJob {

    private static GetSettingTimerJob instance;

    private GetSettingTimerJob() {
        super("setting_sync_interval", 7200);
    }

    public static synchronized GetSettingTimerJob getInstance() {
        if (instance == null) {
            instance = new GetSettingTimerJob();
        }
        return instance;
    }

    @Override
    void work() {
        AppSettingManager.getInstance().requestSettings();
    }
}
