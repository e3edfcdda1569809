package com.tencent.assistant.plugin.mgr;

import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.protocol.jce.MAPlugin;

import java.util.ArrayList;

/**
 * Puts the installed plugins in the form reported when requesting the plugin list.
 */
public class PluginInfoHelper {

    /** One entry per installed plugin: plugin id, package name, version code. */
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
