/*
 * Single-item form of the list runnable: queues one install task with the helper from a
 * DownloadInfo and an auto-retry flag, doing nothing when the info is null.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadInfo;

class InstallTaskRunnable implements Runnable {
    final boolean autoRetry;
    final InstallUninstallHelper helper;
    final DownloadInfo downloadInfo;

    InstallTaskRunnable(InstallUninstallHelper installUninstallHelper, DownloadInfo downloadInfo, boolean autoRetry) {
        this.helper = installUninstallHelper;
        this.downloadInfo = downloadInfo;
        this.autoRetry = autoRetry;
    }

    @Override
    public void run() {
        if (this.downloadInfo != null) {
            // The package name fills two parameters of addInstallTask, matching the list version.
            this.helper.addInstallTask(this.downloadInfo.packageName, this.downloadInfo.versionCode, this.downloadInfo.appName, this.downloadInfo.getFilePath(), this.downloadInfo.apkId, this.downloadInfo.appId, this.downloadInfo.packageName, this.downloadInfo.downloadTicket, this.autoRetry);
        }
    }
}
