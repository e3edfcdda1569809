/*
 * Holds a dialog manager passed at construction in the final manager field; downloadInfo and
 * dialogManager stay null until callers assign them.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.DialogConfig;

public class DialogManagerHolder {
    public DialogConfig downloadInfo;
    final InstallUninstallDialogManager manager;
    public InstallUninstallDialogManager dialogManager;

    public DialogManagerHolder(InstallUninstallDialogManager dialogManager) {
        this.manager = dialogManager;
    }
}
