/*
 * Carries a refreshed local package list to listeners. deliver casts the receiver to
 * ApkScanBatchListener and passes on the grouped list together with the selection flag, the update
 * flag and the position, all unchanged.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.listener.ApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * The whole list after a scan or a change, passed on as onListUpdated; pos -1 means the list is
 * empty, 0 otherwise.
 */
class ApkListUpdateEvent implements AppEvent {
    final LocalApkManager manager;
    final List<LocalApkInfo> list;
    final boolean hasSelectedItem;
    final boolean update;
    final int pos;

    ApkListUpdateEvent(LocalApkManager manager, List<LocalApkInfo> list, boolean hasSelectedItem, boolean update, int pos) {
        this.manager = manager;
        this.list = list;
        this.hasSelectedItem = hasSelectedItem;
        this.update = update;
        this.pos = pos;
    }

    @Override
    public void deliver(Object obj) {
        notifyListener((ApkScanBatchListener) obj);
    }

    public void notifyListener(ApkScanBatchListener listener) {
        // Grouping happens here on each delivery rather than when the event is built, so every
        // listener call groups the same stored list again.
        listener.onListUpdated(LocalApkCache.group(this.list), this.hasSelectedItem, this.update, this.pos);
    }
}
