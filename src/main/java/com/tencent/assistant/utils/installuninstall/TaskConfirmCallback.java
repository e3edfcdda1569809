/*
 * The right button runs the task through the helper singleton's executeTask before answering,
 * while the left button and cancel only answer. Every path sets the result to false and notifies
 * the waiting manager.
 */
package com.tencent.assistant.utils.installuninstall;

class TaskConfirmCallback extends TaskCallbackBase {
    final InstallUninstallDialogManager manager;

    TaskConfirmCallback(InstallUninstallDialogManager dialogManager) {
        super(dialogManager);
        this.manager = dialogManager;
    }

    @Override
    public void onLeftBtnClick() {
        this.manager.result = false;
        this.manager.notifyResult();
    }

    @Override
    public void onRightBtnClick() {
        InstallUninstallHelper.getInstance().executeTask(this.task);
        this.manager.result = false;
        this.manager.notifyResult();
    }

    @Override
    public void onCancel() {
        this.manager.result = false;
        this.manager.notifyResult();
    }
}
