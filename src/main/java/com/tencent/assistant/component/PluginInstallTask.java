/*
 * Installs a downloaded plugin file through PluginManager under the plugin's id, on the worker
 * thread that runs it. Any exception during the install is caught and printed, so it reaches
 * neither the thread nor the click handler.
 */
package com.tencent.assistant.component;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.plugin.mgr.PluginManager;

class PluginInstallTask implements Runnable {

    final PluginDownClickListener listener;
    final String path;
    final PluginAppInfo appInfo;

    PluginInstallTask(PluginDownClickListener listener, String path, PluginAppInfo appInfo) {
        this.listener = listener;
        this.path = path;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        try {
            PluginManager.getInstance().install(AstApp.getAppInstance(), this.path, this.appInfo.pluginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
