package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.assistant.utils.MessageSender;

/**
 * Worker task that hands a downloaded file to the plugin manager.
 */
class PluginInstallTask implements Runnable {
    final PluginDownloadManager manager;
    final DownloadInfo downloadInfo;
    final PluginAppInfo appModel;

    PluginInstallTask(final PluginDownloadManager manager, final DownloadInfo downloadInfo, final PluginAppInfo appModel) {
        this.manager = manager;
        this.downloadInfo = downloadInfo;
        this.appModel = appModel;
    }

    @Override
    public void run() {
    	// Installs the file at the download's path under the model's package name. Any exception
    	// is printed and swallowed, so a failed install never leaves this worker thread.
    	try{
    		PluginManager pluginManager = PluginManager.getInstance();
    		pluginManager.installPlugin(AstApp.self(), downloadInfo.getFilePath(), appModel.packageName);
    		// The install result refreshes the state buttons, as an app's install result does.
    		MessageSender.send(1023, downloadInfo);
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
}
