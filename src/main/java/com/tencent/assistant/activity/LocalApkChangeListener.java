/*
 * Listens for local APK changes and, on each change, has the rank activity's tab adapters redraw
 * on the UI thread.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class LocalApkChangeListener extends ApkScanListenerAdapter {
    final RankTabActivity activity;

    LocalApkChangeListener(RankTabActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onApkChanged(LocalApkInfo localApkInfo, int apkState) {
        // runOnUiThread runs the refresh at once if already on the UI thread, and queues it
        // otherwise.
        this.activity.runOnUiThread(new RankListRefreshRunnable(this));
    }
}
