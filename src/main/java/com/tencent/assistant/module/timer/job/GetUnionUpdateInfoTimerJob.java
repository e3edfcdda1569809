package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.UnionUpdateManager;

/**
 * 定时查询各类数据的版本（间隔由服务器的 TimerCfg 类型 1 下发）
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
