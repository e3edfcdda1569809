package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadActions;

class DownloadDeleteRunnable implements Runnable {
    final InstallUninstallDialogManager dialogManager;
    final String packageName;

    DownloadDeleteRunnable(InstallUninstallDialogManager dialogManager, String packageName) {
        this.dialogManager = dialogManager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (this.dialogManager.hostActivity != null) {
            DownloadActions.deleteDownload(this.packageName);
        }
    }
}
