/*
 * Main-thread step of the timed refresh: it asks the photo backup activity, reached through its
 * task, to refresh the PC list.
 */
package com.tencent.assistant.activity;

class PhotoBackupRefreshRunnable implements Runnable {
    final PhotoBackupRefreshTask task;
    PhotoBackupRefreshRunnable(PhotoBackupRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshPcList();
    }
}
