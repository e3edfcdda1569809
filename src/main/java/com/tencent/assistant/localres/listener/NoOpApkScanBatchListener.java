/*
 * Implements each of the six ApkScanBatchListener callbacks with an empty body, so a subclass can
 * override only the list, deletion, selection or status events it needs while the rest are
 * dropped.
 */
package com.tencent.assistant.localres.listener;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

public class NoOpApkScanBatchListener implements ApkScanBatchListener {
	@Override
	public void onListUpdated(List<List<LocalApkInfo>> groups, boolean hasSelectedItem, boolean scanFinished, int position) {
	}

	@Override
	public void onBatchLoaded(List<List<LocalApkInfo>> groups) {
	}

	@Override
	public void onApkDeleted(List<List<LocalApkInfo>> groups, LocalApkInfo info, boolean deleted, boolean single) {
	}

	@Override
	public void onSelectedDeleted(List<List<LocalApkInfo>> groups, int deletedCount, long deletedSize) {
	}

	@Override
	public void onSelectionChanged(int totalCount, int checkedCount, long checkedSize) {
	}

	@Override
	public void onApkStatusChanged(List<List<LocalApkInfo>> groups, int droppedCount, long droppedSize) {
	}
}
