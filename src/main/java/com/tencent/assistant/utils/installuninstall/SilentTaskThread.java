/*
 * Worker thread that drains the helper's silent queue one task at a time, sleeping on
 * silentTaskLock while the queue is empty. An install task (action 1) runs only when its file
 * exists and, unless forceInstall is set, the helper's install checks pass with this thread's
 * dialog manager. An uninstall task (action -1) runs directly. Each operation posts a message code
 * to the helper's resultHandler before it starts and another after it ends. A failed silent
 * operation falls back to the system installer or the uninstall screen.
 */
package com.tencent.assistant.utils.installuninstall;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.WindowUtils;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;

import java.io.File;

class SilentTaskThread extends Thread {
    TaskBean currentTask;
    InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();
    final InstallUninstallHelper helper;
    boolean running = true;
    TaskBean lastTask;

    SilentTaskThread(InstallUninstallHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        boolean success;

        while (this.running) {
            lastTask = null;
            synchronized (InstallUninstallHelper.silentTaskLock) {
                if (helper.isSilentQueueEmpty()) {
                    try {
                        // Only a notify or an interrupt on silentTaskLock ends this wait. After a
                        // notify, the continue re-checks running and the queue before polling.
                        InstallUninstallHelper.silentTaskLock.wait();
                        continue;
                    } catch (InterruptedException e) {
                        // an interrupted wait goes on to poll the queue
                        e.printStackTrace();
                    }
                }
            }
            // The poll happens outside the lock, so it can return null, for instance after an
            // interrupted wait on an empty queue. The null check below skips that case.
            currentTask = this.helper.pollSilentTask();
            this.lastTask = this.currentTask;
            // The test reads: a task is present, and it is not an install or its path names an
            // existing file, and it is forced, not an install, or passes checkInstallConditions.
            // For example, an uninstall skips both checks, while an install whose file was deleted
            // is dropped without any message.
            if (this.currentTask != null && (this.currentTask.action != 1 || !TextUtils.isEmpty(this.currentTask.filePath) && new File(this.currentTask.filePath).exists()) && (this.currentTask.forceInstall || this.currentTask.action != 1 || this.helper.checkInstallConditions(this.dialogManager, this.currentTask))) {
                if (this.currentTask.action == 1) {
                    this.helper.resultHandler.sendMessage(this.helper.resultHandler.obtainMessage(1022, this.currentTask));
                    InstallResult installResult = PackageInstallUtils.installPackage(this.currentTask.filePath);
                    success = installResult.success;
                    this.currentTask.failReason = installResult.message;
                    // failReason is set before this message is sent, so the handler sees the
                    // installer's text with the 1023 (success) or 1024 (failure) code.
                    this.helper.resultHandler.sendMessage(this.helper.resultHandler.obtainMessage(success ? 1023 : 1024, this.currentTask));
                    this.helper.reportTaskResult(1, success, this.currentTask);
                    boolean spaceDialogShown = false;
                    // Blocking is switched on only around this storage dialog. If showDialog
                    // returns false, the loop moves to the next task and skips the fallback below.
                    if (installResult.message != null && installResult.message.toUpperCase().contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
                        this.dialogManager.setBlocking(true);
                        spaceDialogShown = this.dialogManager.showDialog(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.SILENT_INSTALL_SPACE_NOT_ENOUGH, this.currentTask);
                        this.dialogManager.setBlocking(false);
                        if (!spaceDialogShown) {
                            continue;
                        }
                    }
                    // When the storage dialog was shown, the screen is not woken again, but the
                    // failed install still falls through to opening the APK.
                    if (!success) {
                        if (!spaceDialogShown) {
                            WindowUtils.wakeUpScreen();
                        }
                        // fall back to the system installer
                        if (this.currentTask != null && !TextUtils.isEmpty(this.currentTask.filePath)) {
                            PackageInstallUtils.openApkFile(this.currentTask.filePath);
                        }
                    }

                } else if (this.currentTask.action == -1) {
                    this.helper.resultHandler.sendMessage(this.helper.resultHandler.obtainMessage(1025, this.currentTask));
                    success = PackageInstallUtils.uninstallPackage(this.currentTask.packageName);
                    this.helper.resultHandler.sendMessage(this.helper.resultHandler.obtainMessage(success ? 1026 : 1027, this.currentTask));
                    // A failed silent uninstall wakes the screen and opens the system uninstall
                    // screen on the current activity.
                    if (!success) {
                        WindowUtils.wakeUpScreen();
                        PackageInstallUtils.startUninstallActivity(AstApp.getCurrentActivity(), this.currentTask.packageName);
                    }
                }
            }
        }
    }
}
