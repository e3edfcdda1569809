/*
 * APK scan listener that, on any local APK change, posts a CategoryTabRefreshTask to the UI thread
 * so the list adapters are refreshed there; the changed APK and change type are ignored.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class CategoryTabLocalApkListener extends ApkScanListenerAdapter {
    final CategoryTabActivity activity;

    CategoryTabLocalApkListener(CategoryTabActivity categoryTabActivity) {
        this.activity = categoryTabActivity;
    }

    @Override
    public void onApkChanged(LocalApkInfo apkInfo, int changeType) {
        this.activity.runOnUiThread(new CategoryTabRefreshTask(this));
    }
}
