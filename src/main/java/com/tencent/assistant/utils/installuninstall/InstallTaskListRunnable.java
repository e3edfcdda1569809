/*
 * Queues an install task with the helper for each DownloadInfo in a raw list, passing each item's
 * package, version, name, file path, ids and download ticket plus one shared auto-retry flag.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadInfo;

import java.util.ArrayList;

class InstallTaskListRunnable implements Runnable {
    final boolean autoRetry;
    final ArrayList downloadList;
    final InstallUninstallHelper helper;

    InstallTaskListRunnable(InstallUninstallHelper installUninstallHelper, ArrayList downloadList, boolean autoRetry) {
        this.helper = installUninstallHelper;
        this.downloadList = downloadList;
        this.autoRetry = autoRetry;
    }

    @Override
    public void run() {
        // A null or empty list does nothing; elements are cast to DownloadInfo, so any other
        // element type throws ClassCastException.
        if (this.downloadList != null && !this.downloadList.isEmpty()) {
            for (int i = 0; i < this.downloadList.size(); i++) {
                DownloadInfo downloadInfo = (DownloadInfo) this.downloadList.get(i);
                this.helper.addInstallTask(downloadInfo.packageName, downloadInfo.versionCode, downloadInfo.appName, downloadInfo.getFilePath(), downloadInfo.apkId, downloadInfo.appId, downloadInfo.packageName, downloadInfo.downloadTicket, this.autoRetry);
            }
        }
    }
}
