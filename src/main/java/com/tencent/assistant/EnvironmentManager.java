package com.tencent.assistant;

/**
 * 客户端的运行环境名（服务器可把它切到 "DEV"），保存在设置里
 */
public class EnvironmentManager {

    private static EnvironmentManager instance;

    private EnvironmentManager() {
    }

    public static synchronized EnvironmentManager getInstance() {
        if (instance == null) {
            instance = new EnvironmentManager();
        }
        return instance;
    }

    public void setEnvironment(String environment) {
        SettingsManager.getInstance().put("key_environment", environment);
    }
}
