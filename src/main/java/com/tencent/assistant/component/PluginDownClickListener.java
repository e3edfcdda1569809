/*
 * Handles taps on a plugin's download button. It looks up the catalogue entry by plugin name and
 * the installed info by package name. If nothing is installed, or the installed version is lower
 * than the catalogue version, the download state decides the action: pause while downloading or
 * queuing, install the downloaded file on a worker thread, or else start or resume the download.
 * Each of these branches reports its own click code. When the installed version is current, it is
 * recorded on the item and the plugin is started on a worker thread.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.assistant.utils.TemporaryThreadManager;

class PluginDownClickListener implements View.OnClickListener {

    final PluginDownStateButton button;

    PluginDownClickListener(PluginDownStateButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginByName(this.button.pluginItem.getPluginName());
        // An unknown plugin name makes the tap a no-op, and pendingClick is left unchanged.
        if (appInfo != null) {
            PluginInfo pluginInfo = PluginManager.getInstance().getPluginInfo(this.button.pluginItem.getPackageName());
            this.button.pendingClick = false;
            if (pluginInfo == null || pluginInfo.getVersion() < appInfo.version) {
                AppState appState;
                DownloadInfo dlInfo = PluginDownloadManager.getInstance().getDownloadInfo(appInfo);
                if (dlInfo == null) {
                    // A missing DownloadInfo is created here, so the state check below always has
                    // one.
                    dlInfo = PluginDownloadManager.getInstance().createDownloadInfo(appInfo);
                }
                appState = AppStateHelper.getPluginState(dlInfo, appInfo, null);
                int operatingType;
                if (appState == AppState.DOWNLOADING || appState == AppState.QUEUING) {
                    PluginDownloadManager.getInstance().pauseDownload(appInfo);
                    PluginDownStateButton.reportClick(this.button, 1202);
                } else if (appState == AppState.DOWNLOADED) {
                    String path = dlInfo.getFilePath();
                    if (appInfo != null) {
                        TemporaryThreadManager.get().start(new PluginInstallTask(this, path, appInfo));
                    }
                    PluginDownStateButton.reportClick(this.button, 305);
                } else {
                    PluginDownloadManager.getInstance().startDownload(appInfo);
                    // Resuming from PAUSED overrides the code chosen first; for example, a paused
                    // plugin in update mode reports 1201, not 1237.
                    operatingType = this.button.isUpdateMode ? 1237 : 1236;
                    if (appState == AppState.PAUSED) {
                        operatingType = 1201;
                    }
                    PluginDownStateButton.reportClick(this.button, operatingType);
                }
            } else {
                // The installed version is already current, so record it and start the plugin on a
                // worker thread.
                this.button.pluginItem.setVersion(pluginInfo.getVersion());
                TemporaryThreadManager.get().start(new CurrentPluginStartRunnable(this));
            }
        }
    }
}
