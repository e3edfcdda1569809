package com.tencent.assistant;

/**
 * The client's runtime environment name (the server can switch it to "DEV"), kept in the settings.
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
