/*
 * APK scan listener for the competitive tab: a finished list load and a single APK change each
 * post a task to the UI thread that refreshes the list adapter.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class CompetitiveLocalResListener extends ApkScanListenerAdapter {
    final CompetitiveTabActivity activity;

    CompetitiveLocalResListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override
    public void onApkListLoaded(List list) {
        this.activity.runOnUiThread(new CompetitiveRefreshTask(this));
    }

    @Override
    public void onApkChanged(LocalApkInfo apkInfo, int changeType) {
        this.activity.runOnUiThread(new CompetitiveApkRefreshTask(this));
    }
}
