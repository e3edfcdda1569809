package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.MainThreadHandler;

/**
 * A timed job: runs once right after start, then again every intervalKey setting's seconds (defaultInterval when unset).
 * The interval is read again after each run.
 */
abstract class BaseTimerJob implements Runnable {

    private final String intervalKey;
    private final int defaultInterval;
    private boolean started;

    BaseTimerJob(String intervalKey, int defaultInterval) {
        this.intervalKey = intervalKey;
        this.defaultInterval = defaultInterval;
    }

    /** Only the first call has an effect. */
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
