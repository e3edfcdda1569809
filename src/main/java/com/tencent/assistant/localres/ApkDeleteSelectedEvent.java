/*
 * Carries the outcome of a batch delete from LocalApkManager to listeners. deliver casts the
 * receiver to ApkScanBatchListener and forwards the grouped remaining list, the deleted-file count
 * and their summed size.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.listener.ApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * The list left after removeSelected, with how many files were deleted and their summed size,
 * passed on as onSelectedDeleted.
 */
class ApkDeleteSelectedEvent implements AppEvent {
    final LocalApkManager manager;
    final List<LocalApkInfo> list;
    final int count;
    final long totalSize;

    ApkDeleteSelectedEvent(LocalApkManager manager, List<LocalApkInfo> list, int count, long totalSize) {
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
        // group runs on every delivery, so with several listeners the stored list is grouped once
        // for each of them.
        listener.onSelectedDeleted(LocalApkCache.group(this.list), this.count, this.totalSize);
    }
}
