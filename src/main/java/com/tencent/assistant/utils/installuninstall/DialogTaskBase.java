package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.TwoButtonDialogConfig;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;

public abstract class DialogTaskBase extends TwoButtonDialogConfig {
    final InstallUninstallDialogManager dialogManager;
    protected TaskBean task;

    public DialogTaskBase(InstallUninstallDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }
}
