package com.tencent.assistant.localres;

import com.tencent.assistant.localres.listener.ApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * The list after a package was installed or removed (updateStatus), with how many checked entries
 * were dropped and the size of the dropped file, passed on as onApkStatusChanged.
 */
class ApkStatusChangedEvent implements AppEvent {
    final LocalApkManager manager;
    final List<LocalApkInfo> list;
    final int count;
    final long totalSize;

    ApkStatusChangedEvent(LocalApkManager manager, List<LocalApkInfo> list, int count, long totalSize) {
        this.manager = manager;
        this.list = list;
        this.count = count;
        this.totalSize = totalSize;
    }

    @Override
    public void deliver(Object obj) {
        notifyListener((ApkScanBatchListener) obj);
    }

    public void notifyListener(ApkScanBatchListener listener) {
        listener.onApkStatusChanged(LocalApkCache.group(this.list), this.count, this.totalSize);
    }
}
