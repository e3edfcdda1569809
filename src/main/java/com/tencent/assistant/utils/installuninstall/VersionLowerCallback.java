/*
 * Every answer first sets a false result and notifies the waiters. The left button then sets the
 * install flag for the task's download ticket in DownloadManager, the right button reports that
 * ticket as accepted, and cancel does nothing more.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.manager.DownloadManager;

class VersionLowerCallback extends TaskCallbackBase {
    final InstallUninstallDialogManager manager;

    VersionLowerCallback(InstallUninstallDialogManager dialogManager) {
        super(dialogManager);
        this.manager = dialogManager;
    }

    @Override
    public void onLeftBtnClick() {
        this.manager.result = false;
        this.manager.notifyResult();
        DownloadManager.getInstance().setInstallFlag(this.task.downloadTicket, true);
    }

    @Override
    public void onRightBtnClick() {
        this.manager.result = false;
        this.manager.notifyResult();
        this.manager.onTaskAccepted(this.task.downloadTicket);
    }

    @Override
    public void onCancel() {
        this.manager.result = false;
        this.manager.notifyResult();
    }
}
