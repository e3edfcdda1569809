package com.tencent.assistant.plugin;

import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.plugin.mgr.PluginManager;

/**
 * Convenience operations for plugins.
 */
public class PluginHelper {

    /**
     * Requires a plugin to be installed: returns 0 if installed; if the server's plugin list has it, starts the
     * download (the downloader installs it when done) and returns 1; returns -1 if the list does not have it.
     */
    public static int requireInstall(String packageName) {
        if (PluginManager.getInstance().getPluginInfo(packageName) != null) {
            return 0;
        }
        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginByPackage(packageName);
        if (appInfo == null) {
            return -1;
        }
        PluginDownloadManager.getInstance().startDownload(appInfo);
        return 1;
    }
}
