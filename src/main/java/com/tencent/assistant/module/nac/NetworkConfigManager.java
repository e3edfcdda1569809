package com.tencent.assistant.module.nac;

import com.tencent.assistant.SettingsManager;

/**
 * Network access configuration: the access option chosen in settings (the index saved by SettingsManager.saveChoice),
 * reread from the settings on refresh.
 */
public class NetworkConfigManager {

    private static NetworkConfigManager instance;

    private volatile int choice;

    private NetworkConfigManager() {
        refresh();
    }

    public static synchronized NetworkConfigManager getInstance() {
        if (instance == null) {
            instance = new NetworkConfigManager();
        }
        return instance;
    }

    /** Rereads the saved access option. */
    public void refresh() {
        choice = SettingsManager.getInstance().getInt("network_choice", 0);
    }

    /** The current access option index, 0 for automatic. */
    public int getChoice() {
        return choice;
    }
}
