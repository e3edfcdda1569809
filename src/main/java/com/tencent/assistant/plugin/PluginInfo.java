package com.tencent.assistant.plugin;

/**
 * 一个已安装的插件：包名、版本、服务器插件列表里的编号与启动类型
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

    /** 不在插件列表里时为 0 */
    public int getPluginId() {
        return pluginId;
    }

    public int getLaunchType() {
        return launchType;
    }

    /** 插件不另开进程（本工程只安装插件文件，不加载插件代码），总在宿主进程 */
    public boolean getInProcess() {
        return true;
    }
}
