/*
 * Deferred action that sets the install flag on the download identified by its ticket in the
 * download manager.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.manager.DownloadManager;

class SetInstallFlagRunnable implements Runnable {
    final InstallUninstallDialogManager dialogManager;
    final String downloadTicket;

    SetInstallFlagRunnable(InstallUninstallDialogManager dialogManager, String downloadTicket) {
        this.dialogManager = dialogManager;
        this.downloadTicket = downloadTicket;
    }

    @Override
    public void run() {
        // Without a host activity on the dialog manager, the flag is left unchanged.
        if (this.dialogManager.hostActivity != null) {
            DownloadManager.getInstance().setInstallFlag(this.downloadTicket, true);
        }
    }
}
