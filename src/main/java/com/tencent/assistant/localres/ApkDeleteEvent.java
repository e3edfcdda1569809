package com.tencent.assistant.localres;

import com.tencent.assistant.localres.listener.ApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * One file deleted with deleteApk: the list left, the entry and whether its file went, passed on
 * as onApkDeleted with single set.
 */
class ApkDeleteEvent implements AppEvent {
    final LocalApkManager manager;
    final List<LocalApkInfo> list;
    final LocalApkInfo info;
    final boolean deleted;

    ApkDeleteEvent(LocalApkManager manager, List<LocalApkInfo> list, LocalApkInfo info, boolean deleted) {
        this.manager = manager;
        this.list = list;
        this.info = info;
        this.deleted = deleted;
    }

    @Override
    public void deliver(Object obj) {
        notifyListener((ApkScanBatchListener) obj);
    }

    public void notifyListener(ApkScanBatchListener listener) {
        listener.onApkDeleted(LocalApkCache.group(this.list), this.info, this.deleted, true);
    }
}
