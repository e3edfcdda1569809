package com.tencent.assistant.manager;

import com.tencent.assistant.SettingsManager;

/**
 * 用户对自更新提示的最近一次回应：接受还是忽略，以及回应的时间，存在设置里
 */
public class SelfUpdateState {

    /** 回应的时间（毫秒），0 表示还没有回应过 */
    public long time;
    public boolean accepted;

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
        this.time = System.currentTimeMillis();
        SettingsManager.getInstance().put("self_update_state_accepted", accepted);
        SettingsManager.getInstance().put("self_update_state_time", time);
    }

    static SelfUpdateState load() {
        SelfUpdateState state = new SelfUpdateState();
        state.accepted = SettingsManager.getInstance().getBoolean("self_update_state_accepted", false);
        state.time = SettingsManager.getInstance().getLong("self_update_state_time", 0L);
        return state;
    }
}
