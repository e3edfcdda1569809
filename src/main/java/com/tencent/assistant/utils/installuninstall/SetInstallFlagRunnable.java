package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.manager.DownloadManager;

class SetInstallFlagRunnable implements Runnable {
    final InstallUninstallDialogManager dialogManager;
    final String packageName;

    SetInstallFlagRunnable(InstallUninstallDialogManager dialogManager, String packageName) {
        this.dialogManager = dialogManager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (this.dialogManager.hostActivity != null) {
            DownloadManager.getInstance().setInstallFlag(this.packageName, true);
        }
    }
}
