package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.MainThreadHandler;

/**
 * 定时任务：start 后马上做一次，之后每隔设置 intervalKey 的秒数（没有时用 defaultInterval）再做一次。
 * 间隔在每次做完后重新读取。
 */
abstract class BaseTimerJob implements Runnable {

    private final String intervalKey;
    private final int defaultInterval;
    private boolean started;

    BaseTimerJob(String intervalKey, int defaultInterval) {
        this.intervalKey = intervalKey;
        this.defaultInterval = defaultInterval;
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
        work();
        int interval = SettingsManager.getInstance().getInt(intervalKey, -1);
        MainThreadHandler.getBackgroundHandler().postDelayed(this, (interval > 0 ? interval : defaultInterval) * 1000L);
    }

    abstract void work();
}
