/*
 * Carries the apk total, the checked count and the checked bytes from
 * LocalApkManager.dispatchStats to ApkScanBatchListener.onSelectionChanged; deliver casts its
 * argument, so it must be such a listener.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.listener.ApkScanBatchListener;
import com.tencent.assistant.module.event.AppEvent;

class ApkSelectionStatsEvent implements AppEvent {
    final LocalApkManager manager;
    final int totalCount;
    final int checkedCount;
    final long checkedSize;

    ApkSelectionStatsEvent(LocalApkManager manager, int size, int count, long currentSize) {
        this.manager = manager;
        this.totalCount = size;
        this.checkedCount = count;
        this.checkedSize = currentSize;
    }

    @Override
    public void deliver(Object obj) {
        notifyListener((ApkScanBatchListener) obj);
    }

    public void notifyListener(ApkScanBatchListener listener) {
        // Example: 12 apks with 3 checked summing 4096 bytes arrive as (12, 3, 4096).
        listener.onSelectionChanged(this.totalCount, this.checkedCount, this.checkedSize);
    }
}
