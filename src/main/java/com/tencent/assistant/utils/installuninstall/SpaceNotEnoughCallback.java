/*
 * The right button sets a true result and only notifies. The left button and cancel set false,
 * notify the waiters, and report the task's download ticket as declined.
 */
package com.tencent.assistant.utils.installuninstall;

class SpaceNotEnoughCallback extends TaskCallbackBase {
    final InstallUninstallDialogManager manager;

    SpaceNotEnoughCallback(InstallUninstallDialogManager dialogManager) {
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
        this.manager.result = true;
        this.manager.notifyResult();
    }

    @Override
    public void onCancel() {
        this.manager.result = false;
        this.manager.notifyResult();
        this.manager.onTaskDeclined(this.task.downloadTicket);
    }
}
