/*
 * Runs the root probe for a pending task: if root works it records the grant, resets the task
 * state to 0 and queues a silent install; otherwise it queues the task as a system install.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.SettingsManager;

class RootCheckRunnable implements Runnable {
    final RootRequestCallback callback;

    RootCheckRunnable(RootRequestCallback rootRequestCallback) {
        this.callback = rootRequestCallback;
    }

    @Override
    public void run() {
        if (PackageInstallUtils.checkRoot()) {
            SettingsManager.getInstance().setRootGranted(true);
            this.callback.task.state = 0;
            this.callback.helper.addSilentTask(this.callback.task);
            return;
        }
        this.callback.helper.addSystemTask(this.callback.task);
    }
}
