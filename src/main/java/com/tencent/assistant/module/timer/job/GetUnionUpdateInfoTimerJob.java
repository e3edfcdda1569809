package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.UnionUpdateManager;

/**
 * Periodically queries the versions of each kind of data (at an interval sent by the server as TimerCfg type 1).
 */
public class GetUnionUpdateInfoTimerJob extends BaseTimerJob {

    private static GetUnionUpdateInfoTimerJob instance;

    private GetUnionUpdateInfoTimerJob() {
        super("union_update_interval", 3600);
    }

    public static synchronized GetUnionUpdateInfoTimerJob getInstance() {
        if (instance == null) {
            instance = new GetUnionUpdateInfoTimerJob();
        }
        return instance;
    }

    @Override
    void work() {
        UnionUpdateManager.getInstance().requestUpdateInfo();
    }
}
