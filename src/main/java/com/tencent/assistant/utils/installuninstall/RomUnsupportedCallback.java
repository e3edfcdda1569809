/*
 * Answers a dialog the same way for both buttons: it records a false result, wakes whoever waits
 * on the manager through notifyResult, and reports the task's download ticket as declined.
 */
package com.tencent.assistant.utils.installuninstall;

class RomUnsupportedCallback extends DialogTaskBase {
    final InstallUninstallDialogManager manager;

    RomUnsupportedCallback(InstallUninstallDialogManager dialogManager) {
        super(dialogManager);
        this.manager = dialogManager;
    }

    @Override
    public void onLeftBtnClick() {
        this.manager.result = false;
        this.manager.notifyResult();
        this.manager.onTaskDeclined(this.task.downloadTicket);
    }

    @Override
    public void onRightBtnClick() {
        this.manager.result = false;
        this.manager.notifyResult();
        this.manager.onTaskDeclined(this.task.downloadTicket);
    }
}
