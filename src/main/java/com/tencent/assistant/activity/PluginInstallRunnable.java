/*
 * Installs a downloaded plugin from the download's file path, under the plugin's package name,
 * through the PluginManager singleton and the application context. Any exception from the path
 * lookup or the install is printed and swallowed, so whoever runs this gets no failure signal.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.plugin.mgr.PluginManager;

class PluginInstallRunnable implements Runnable {
    final PluginDetailActivity activity;
    final DownloadInfo downloadTask;
    final PluginAppInfo pluginInfo;

    PluginInstallRunnable(PluginDetailActivity activityVal, DownloadInfo downloadTaskVal, PluginAppInfo pluginInfoVal) {
        this.activity = activityVal;
        this.downloadTask = downloadTaskVal;
        this.pluginInfo = pluginInfoVal;
    }

    @Override
    public void run() {
        try {
            PluginManager.getInstance().installPlugin(AstApp.getAppContext(), downloadTask.getFilePath(), pluginInfo.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
