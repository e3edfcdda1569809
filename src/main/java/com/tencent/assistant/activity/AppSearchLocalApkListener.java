/*
 * Reacts to every local APK change from the scan listener by posting an
 * AppSearchApkChangedRunnable, built with this listener, to AppSearchActivity's UI thread. The
 * changed APK and the change type are not passed on.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class AppSearchLocalApkListener extends ApkScanListenerAdapter {
    final AppSearchActivity activity;

    AppSearchLocalApkListener(AppSearchActivity appSearchActivity) {
        this.activity = appSearchActivity;
    }

    @Override
    public void onApkChanged(LocalApkInfo apkInfo, int changeType) {
        this.activity.runOnUiThread(new AppSearchApkChangedRunnable(this));
    }
}
