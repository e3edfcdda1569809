package com.tencent.assistant.localres;

import com.tencent.assistant.localres.listener.ApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.AppEvent;

/**
 * One checked entry handled by removeSelected, passed on as onApkDeleted without a list and
 * with single clear; the list follows in ApkDeleteSelectedEvent.
 */
class ApkDeleteItemEvent implements AppEvent {
    final LocalApkManager manager;
    final LocalApkInfo info;
    final boolean deleted;

    ApkDeleteItemEvent(LocalApkManager manager, LocalApkInfo info, boolean deleted) {
        this.manager = manager;
        this.info = info;
        this.deleted = deleted;
    }

    @Override
    public void deliver(Object obj) {
        notifyListener((ApkScanBatchListener) obj);
    }

    public void notifyListener(ApkScanBatchListener listener) {
        listener.onApkDeleted(null, this.info, this.deleted, false);
    }
}
