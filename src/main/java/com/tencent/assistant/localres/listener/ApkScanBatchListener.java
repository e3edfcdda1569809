package com.tencent.assistant.localres.listener;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.EventListener;

import java.util.List;

/**
 * Batch scan events, registered as an EventListener; NoOpApkScanBatchListener gives empty versions
 * of all six callbacks.
 */
public interface ApkScanBatchListener extends EventListener {
	/**
	 * An apk file was deleted (deleted tells whether its file went): single for deleteApk, with the
	 * list left; otherwise one checked entry of removeSelected, without a list.
	 */
	void onApkDeleted(List<List<LocalApkInfo>> groups, LocalApkInfo info, boolean deleted, boolean single);

	/** removeSelected is done: the list left, how many files were deleted and their summed size. */
	void onSelectedDeleted(List<List<LocalApkInfo>> groups, int deletedCount, long deletedSize);

	/** The whole list after a change; scanFinished after a scan; position -1 for an empty list. */
	void onListUpdated(List<List<LocalApkInfo>> groups, boolean hasSelectedItem, boolean scanFinished, int position);

	void onBatchLoaded(List<List<LocalApkInfo>> groups);

	/** The checked entries changed: all entries, the checked ones and their summed size. */
	void onSelectionChanged(int totalCount, int checkedCount, long checkedSize);

	/** A package was installed or removed: the list left, the checked entries dropped and their size. */
	void onApkStatusChanged(List<List<LocalApkInfo>> groups, int droppedCount, long droppedSize);
}
