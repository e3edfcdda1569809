/*
 * deliver receives a listener object, casts it to ApkScanBatchListener (any other type throws
 * ClassCastException) and gives it the found entries split by install state.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.listener.ApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * Partial scan results (every fifth found apk), passed on as onBatchLoaded.
 */
class ApkScanProgressEvent implements AppEvent {
    final LocalApkManager manager;
    final List<LocalApkInfo> list;

    ApkScanProgressEvent(LocalApkManager manager, List<LocalApkInfo> list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void deliver(Object obj) {
        notifyListener((ApkScanBatchListener) obj);
    }

    public void notifyListener(ApkScanBatchListener listener) {
        // Grouping runs again on every delivery, so each listener gets new group lists; a null or
        // empty list gives no groups.
        listener.onBatchLoaded(LocalApkCache.group(this.list));
    }
}
