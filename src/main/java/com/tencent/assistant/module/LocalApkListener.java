/*
 * Passes apk change events on to HotWordsManager.onLocalApkChanged, but only for change type 1
 * with non-null info; all other events are ignored.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class LocalApkListener extends ApkScanListenerAdapter {
    final HotWordsManager manager;

    LocalApkListener(HotWordsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onApkChanged(LocalApkInfo localApkInfo, int changeType) {
        if (localApkInfo != null && changeType == 1) {
            manager.onLocalApkChanged(localApkInfo);
        }
    }
}
