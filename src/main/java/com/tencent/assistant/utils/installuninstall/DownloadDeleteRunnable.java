/*
 * Deferred action that deletes the download identified by its ticket, but only while the dialog
 * manager still has a host activity.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadActions;

class DownloadDeleteRunnable implements Runnable {
    final InstallUninstallDialogManager dialogManager;
    final String downloadTicket;

    DownloadDeleteRunnable(InstallUninstallDialogManager dialogManager, String downloadTicket) {
        this.dialogManager = dialogManager;
        this.downloadTicket = downloadTicket;
    }

    @Override
    public void run() {
        // A null host activity makes the run a no-op, so the download is kept.
        if (this.dialogManager.hostActivity != null) {
            DownloadActions.deleteDownload(this.downloadTicket);
        }
    }
}
