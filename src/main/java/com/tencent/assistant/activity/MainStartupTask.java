/*
 * Startup work run after MainActivity launches. It waits one second, or three seconds when
 * first_use is still set. It then resets startup settings, runs the app init task, and starts the
 * two timer jobs, the download service and auto-download. afterStartup is called last. Because of
 * the Thread.sleep calls, running it on the UI thread would block that thread for those seconds.
 */
package com.tencent.assistant.activity;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.autodownload.AutoDownloadManager;
import com.tencent.assistant.module.timer.job.GetSettingTimerJob;
import com.tencent.assistant.module.timer.job.GetUnionUpdateInfoTimerJob;
import com.tencent.assistant.service.WiseDownloadService;

/**
 * 应用启动后要处理的逻辑
 */
class MainStartupTask implements Runnable {

    final MainActivity activity;

    MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interrupt only prints the trace and startup continues without the full wait.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 第一次使用时，清除标记并多等待2秒
        if (SettingsManager.getInstance().getBoolean("first_use", true)) {
            // The flag is cleared before the extra wait, so only a run that still sees the default
            // true gets the longer delay.
            SettingsManager.getInstance().put("first_use", false);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        SettingsManager.getInstance().resetStartupSettings();
        AstApp.getInitTask().run();
        // 定时拉取配置信息的Timer
        GetSettingTimerJob.getInstance().start();
        GetUnionUpdateInfoTimerJob.getInstance().start();
        Intent intent = new Intent(AstApp.getAppContext(), WiseDownloadService.class);
        activity.startService(intent);
        AutoDownloadManager.getInstance().start();
        // Called only after the timers and services above have been started.
        activity.afterStartup();
    }

}
