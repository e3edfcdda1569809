/*
 * Callback for an uninstall prompt that sets the manager's result, calls notifyResult, and reports
 * the action with the dialog's page id and the current activity's page id.
 */
package com.tencent.assistant.utils.installuninstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.utils.DialogActionUtil;

class UninstallDialogCallback extends DialogConfig {
    final InstallUninstallDialogManager dialogManager;

    UninstallDialogCallback(InstallUninstallDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    /**
     * Cancel and the left button set result to true, the opposite of the install callback, and
     * report the cancel code.
     */
    @Override
    public void onCancel() {
        this.dialogManager.result = true;
        this.dialogManager.notifyResult();
        this.dialogManager.reportDialogAction(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "04_001", 1232);
    }

    @Override
    public void onLeftBtnClick() {
        this.dialogManager.result = true;
        this.dialogManager.notifyResult();
        this.dialogManager.reportDialogAction(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "04_001", 1232);
    }

    /**
     * Confirming sets result to false, calls the uninstall-confirmed hook and reports the confirm
     * code; getCurrentActivity() is dereferenced, so an activity must be current.
     */
    @Override
    public void onRightBtnClick() {
        this.dialogManager.result = false;
        this.dialogManager.notifyResult();
        DialogActionUtil.onUninstallConfirmed(this.pageId);
        this.dialogManager.reportDialogAction(this.pageId, AstApp.getCurrentActivity().getActivityPageId(), "03_001", 200);
    }
}
