package com.tencent.assistant.localres.listener;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * Empty version of every ApkScanBatchListener callback, so a subclass can handle only some batch
 * events without writing stubs for the rest.
 */
public class NoOpApkScanBatchListener implements ApkScanBatchListener {
	@Override
	public void onBatchFinished(List<List<LocalApkInfo>> list, boolean success, boolean changed, int count) {
	}

	@Override
	public void onBatchLoaded(List<List<LocalApkInfo>> list) {
	}

	@Override
	public void onBatchApkAdded(List<List<LocalApkInfo>> list, LocalApkInfo localApkInfo, boolean isSystemApp, boolean forceAdd) {
	}

	@Override
	public void onBatchChunk(List<List<LocalApkInfo>> list, int scanCount, long elapsedTime) {
	}

	@Override
	public void onBatchProgress(int current, int total, long elapsedTime) {
	}

	@Override
	public void onBatchRemoved(List<List<LocalApkInfo>> list, int removeCount, long totalSize) {
	}
}
