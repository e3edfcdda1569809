package com.tencent.assistant.localres.listener;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.EventListener;

import java.util.List;

/**
 * Batch scan events, registered as an EventListener; NoOpApkScanBatchListener gives empty versions
 * of all six callbacks.
 */
public interface ApkScanBatchListener extends EventListener {
	void onBatchApkAdded(List<List<LocalApkInfo>> list, LocalApkInfo localApkInfo, boolean isSystemApp, boolean forceAdd);

	void onBatchChunk(List<List<LocalApkInfo>> list, int scanCount, long elapsedTime);

	void onBatchFinished(List<List<LocalApkInfo>> list, boolean success, boolean changed, int count);

	void onBatchLoaded(List<List<LocalApkInfo>> list);

	void onBatchProgress(int current, int total, long elapsedTime);

	void onBatchRemoved(List<List<LocalApkInfo>> list, int removeCount, long totalSize);
}
