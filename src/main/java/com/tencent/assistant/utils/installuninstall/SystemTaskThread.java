/*
 * Worker thread that hands tasks from the helper's system queue to the platform installer and
 * uninstall screens, one at a time. It blocks in waitForSystemTask while the queue is empty.
 * Otherwise it polls a task, and unless the task is forced or is not an install, runs the helper's
 * install checks with a non-blocking dialog manager. An accepted task is recorded by package and
 * app name in the helper's recordStore, which is created on first use, before its screen opens.
 */
package com.tencent.assistant.utils.installuninstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;

class SystemTaskThread extends Thread {
    TaskBean currentTask;
    InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();
    final InstallUninstallHelper helper;
    boolean running = true;

    public SystemTaskThread(InstallUninstallHelper helper) {
        this.helper = helper;
        this.dialogManager.setBlocking(false);
    }

    @Override
    public void run() {
        while (this.running) {
            this.currentTask = null;
            if (this.helper.isSystemQueueEmpty()) {
                this.helper.waitForSystemTask();
            } else {
                this.currentTask = this.helper.pollSystemTask();
                if (this.currentTask != null) {
                    if (this.currentTask.forceInstall || this.currentTask.action != 1 || this.helper.checkInstallConditions(this.dialogManager, this.currentTask)) {
                        if (this.helper.recordStore == null) {
                            this.helper.recordStore = new InstallRecordStore();
                        }
                        this.helper.recordStore.put(this.currentTask.packageName, this.currentTask.appName);
                        if (this.currentTask.action == 1) {
                            PackageInstallUtils.openApkFile(this.currentTask.filePath);
                        } else if (this.currentTask.action == -1) {
                            PackageInstallUtils.startUninstallActivity(AstApp.getCurrentActivity(), this.currentTask.packageName);
                        }
                    } else {
                        // A task that fails the checks is dropped, and currentTask is cleared so
                        // it names no task in progress.
                        this.currentTask = null;
                    }
                }
            }
        }
    }
}
