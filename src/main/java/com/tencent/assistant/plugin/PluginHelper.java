package com.tencent.assistant.plugin;

import com.tencent.assistant.manager.DownloadManagerHolder;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.plugin.mgr.PluginManager;

/**
 * 插件的简便操作
 */
public class PluginHelper {

    /**
     * 要求某插件已安装：已安装返回 0；服务器插件列表里有它则开始下载（下载完由下载方安装）并返回 1；
     * 列表里没有返回 -1
     */
    public static int requireInstall(String packageName) {
        if (PluginManager.getInstance().getPluginInfo(packageName) != null) {
            return 0;
        }
        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginByPackage(packageName);
        if (appInfo == null) {
            return -1;
        }
        DownloadManagerHolder.getInstance().startDownload(appInfo);
        return 1;
    }
}
