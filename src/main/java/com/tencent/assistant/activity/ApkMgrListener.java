package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.NoOpApkScanBatchListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Passes batch APK scan events on to ApkMgrActivity. Callbacks not overridden here fall back to
 * the no-op base.
 */
class ApkMgrListener extends NoOpApkScanBatchListener {

	final ApkMgrActivity activity;

	ApkMgrListener(ApkMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int totalCount, int checkedCount, long checkedSize) {
		ApkMgrActivity.updateCheckedCount(activity, checkedCount, checkedSize, false);
		// The select-all box is set only when every APK is checked.
		boolean allChecked = totalCount == checkedCount;
		activity.footerView.setAllChecked(allChecked);
	}

	@Override
	public void onBatchLoaded(List<List<LocalApkInfo>> apkList) {
		// A null list and an empty list both show the empty view, with zero size and no tip.
		if (apkList != null && !apkList.isEmpty()) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showContentView();
			ApkMgrActivity.refreshApkList(activity, apkList, true, false, false);
		} else {
			ApkMgrActivity.showEmptyView(activity, 0L, "", false);
		}
	}

	@Override
	public void onListUpdated(List<List<LocalApkInfo>> apkList, boolean hasSelectedItem, boolean scanFinished, int position) {
		// Position 0 shows the list. Position -1, posted for an emptied list, shows the empty view.
		if (position == 0) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showContentView();
			if (scanFinished) {
				activity.footerView.applyBackground(activity.contentLayout.getBackground());
			}
			ApkMgrActivity.refreshApkList(activity, apkList, false, hasSelectedItem, true);
		} else {
			ApkMgrActivity.showEmptyView(activity, 0L, "", false);
		}
	}

	@Override
	public void onApkStatusChanged(List<List<LocalApkInfo>> apkList, int droppedCount, long droppedSize) {

		// Dropping the last entry shows the delete-all tip with the dropped size.
		if (apkList == null || apkList.size() == 0) {
			ApkMgrActivity.showEmptyView(activity, droppedSize, activity.getString(R.string.apkmgr_delete_all_tip), true);
		} else {
			ApkMgrActivity.refreshApkList(activity, apkList, false, false, false);
		}
	}

	@Override
	public void onSelectedDeleted(List<List<LocalApkInfo>> data, int deletedCount, long deletedSize) {
		// Nothing deleted changes nothing. Otherwise data must be non-null.
		if (deletedCount > 0) {
			if (data.size() == 0) {
				ApkMgrActivity.showEmptyView(activity, deletedSize, activity.getString(R.string.apkmgr_delete_all_tip), true);
			} else {
				ApkMgrActivity.refreshApkList(activity, data, false, false, true);
				ApkMgrActivity.showDeletedTip(activity, FileSizeUtils.formatSize(deletedSize));
			}
		}
	}

	@Override
	public void onApkDeleted(List<List<LocalApkInfo>> apkList, LocalApkInfo apkInfo, boolean deleted, boolean single) {
		// Only a single delete whose file went updates the screen. The entries of a selected
		// delete change nothing here.
		if (!single || !deleted) {
			return;
		}
		if (apkList.size() == 0) {
			ApkMgrActivity.showEmptyView(activity, apkInfo.fileSize, activity.getString(R.string.apkmgr_delete_all_tip), true);
		} else {
			ApkMgrActivity.refreshApkList(activity, apkList, false, false, true);
			ApkMgrActivity.showDeletedTip(activity, FileSizeUtils.formatSize(apkInfo.fileSize));
		}
	}
}
