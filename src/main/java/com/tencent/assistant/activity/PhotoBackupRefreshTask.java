/*
 * Timer task whose run executes on the Timer's own thread. For that reason it only posts a
 * PhotoBackupRefreshRunnable to the main handler, which does the PC list refresh on the main
 * thread.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.MainThreadHandler;

import java.util.TimerTask;

class PhotoBackupRefreshTask extends TimerTask {
    final PhotoBackupNewActivity activity;

    PhotoBackupRefreshTask(final PhotoBackupNewActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void run() {
        MainThreadHandler.getMainHandler().post(new PhotoBackupRefreshRunnable(this));
    }
}
