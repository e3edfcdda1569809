/*
 * Runnable that loads the app detail for the activity's current model. It looks up the local APK
 * info by package name and then requests the detail with it and the activity's source, channel,
 * version and extra. The returned detail and sequence number are stored on the activity.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.module.AppDetailResult;

class AppDetailLoadRunnable implements Runnable {
    final AppDetailActivity activity;

    AppDetailLoadRunnable(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    public void run() {
        this.activity.localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(this.activity.appModel.packageName, true);
        // Clearing actionParam changes the shared appModel itself, so the empty value stays after
        // this request as well.
        if ("4".equals(this.activity.actionFlag)) {
            this.activity.appModel.actionParam = "";
        }
        AppDetailResult result = this.activity.appDetailEngine.requestWithLocalApk(this.activity.appModel, this.activity.localApkInfo, this.activity.requestSource, this.activity.requestChannel, this.activity.requestVersion, this.activity.requestExtra);
        // A null result leaves appDetail and requestSeq untouched, and nothing here refreshes the
        // view.
        if (result != null) {
            this.activity.appDetail = result.appDetail;
            this.activity.requestSeq = result.seq;
        }
    }
}
