/*
 * Abstract dialog configuration base that fixes a dialog manager at construction and carries a
 * task bean for subclasses to set and read.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;

public abstract class DialogTaskBase extends DialogConfig {
    final InstallUninstallDialogManager dialogManager;
    protected TaskBean task;

    public DialogTaskBase(InstallUninstallDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }
}
