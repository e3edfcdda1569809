package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.UnionUpdateManager;
import com.tencent.assistant.utils.MainThreadHandler;

/**
 * 定时查询各类数据的版本：start 后马上查一次，之后每隔 union_update_interval 秒（服务器的 TimerCfg
 * 类型 1 下发，没有时 3600 秒）再查一次。间隔在每次查询后重新读取。
 */
public class GetUnionUpdateInfoTimerJob implements Runnable {

    private static GetUnionUpdateInfoTimerJob instance;

    private boolean started;

    private GetUnionUpdateInfoTimerJob() {
    }

    public static synchronized GetUnionUpdateInfoTimerJob getInstance() {
        if (instance == null) {
            instance = new GetUnionUpdateInfoTimerJob();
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
        UnionUpdateManager.getInstance().requestUpdateInfo();
        int interval = SettingsManager.getInstance().getInt("union_update_interval", -1);
        MainThreadHandler.getBackgroundHandler().postDelayed(this, (interval > 0 ? interval : 3600) * 1000L);
    }
}
