/*
 * Runnable that looks up the local APK info for the activity's appModel package, logs the result
 * and passes it to onLocalApkInfoLoaded on whatever thread runs the task.
 */
package com.tencent.assistant.activity;

import android.util.Log;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;

class DownloadApkInfoTask implements Runnable {
    final DownloadActivity activity;

    DownloadApkInfoTask(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public void run() {
        LocalApkInfo info = LocalApkManager.getInstance().getLocalApkInfo(this.activity.appModel.packageName, true);
        Log.i("dev_user", "get current apk info finish." + this.activity.appModel.packageName + ",local apkinfo:" + info);
        this.activity.onLocalApkInfoLoaded(info);
    }
}
