package com.tencent.assistant.manager;

import com.tencent.assistant.SettingsManager;

/**
 * The user's latest response to the self-update prompt: accepted or ignored, and when, kept in the settings.
 */
public class SelfUpdateState {

    /** Time of the response (milliseconds), 0 when there has been no response yet. */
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
