package com.tencent.assistant.plugin;

/**
 * An installed plugin: package name, version, and its id and launch type in the server's plugin list.
 */
public class PluginInfo {

    private final String packageName;
    private final int version;
    private final int pluginId;
    private final int launchType;

    public PluginInfo(String packageName, int version, int pluginId, int launchType) {
        this.packageName = packageName;
        this.version = version;
        this.pluginId = pluginId;
        this.launchType = launchType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    /** 0 when not in the plugin list. */
    public int getPluginId() {
        return pluginId;
    }

    public int getLaunchType() {
        return launchType;
    }

    /**
     * A plugin gets no process of its own (this project only installs plugin files and does not load plugin code); it is
     * always in the host process.
     */
    public boolean getInProcess() {
        return true;
    }
}
