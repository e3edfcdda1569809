package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.BaseDialogConfig;

public class DialogManagerHolder {
    public BaseDialogConfig downloadInfo;
    final InstallUninstallDialogManager manager;
    public InstallUninstallDialogManager dialogManager;

    public DialogManagerHolder(InstallUninstallDialogManager dialogManager) {
        this.manager = dialogManager;
    }
}
