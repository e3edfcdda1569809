package com.tencent.assistant.module.nac;

import com.tencent.assistant.SettingsManager;

/**
 * 网络接入配置：设置界面里选中的接入项（SettingsManager.saveChoice 保存的序号），refresh 时从设置重读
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

    /** 重读保存的接入项 */
    public void refresh() {
        choice = SettingsManager.getInstance().getInt("network_choice", 0);
    }

    /** 当前的接入项序号，0 为自动选择 */
    public int getChoice() {
        return choice;
    }
}
