/*
 * Abstract dialog configuration base, shaped like DialogTaskBase, that fixes a dialog manager at
 * construction and exposes a task bean to subclasses.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;

public abstract class TaskCallbackBase extends DialogConfig {
    final InstallUninstallDialogManager dialogManager;
    protected TaskBean task;

    public TaskCallbackBase(InstallUninstallDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }
}
