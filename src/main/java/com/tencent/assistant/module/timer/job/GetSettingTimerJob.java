package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.AppSettingManager;

/**
 * 定时拉取服务器配置（间隔由服务器的 TimerCfg 类型 2 下发）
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
