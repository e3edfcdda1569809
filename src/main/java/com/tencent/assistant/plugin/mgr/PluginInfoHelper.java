package com.tencent.assistant.plugin.mgr;

import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.protocol.jce.MAPlugin;

import java.util.ArrayList;

/**
 * 把已安装插件整理成请求插件列表时上报的形式
 */
public class PluginInfoHelper {

    /** 每个已安装插件一项：插件编号、包名、版本号 */
    public static ArrayList<MAPlugin> getInstalledPlugins() {
        ArrayList<MAPlugin> list = new ArrayList<MAPlugin>();
        for (PluginInfo info : PluginManager.getInstance().getInstalledPlugins()) {
            MAPlugin plugin = new MAPlugin();
            plugin.pluginId = info.getPluginId();
            plugin.packageName = info.getPackageName();
            plugin.versionCode = info.getVersion();
            list.add(plugin);
        }
        return list;
    }
}
