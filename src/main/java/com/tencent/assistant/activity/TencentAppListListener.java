/*
 * Listens for the local APK list finishing loading. It answers by posting a
 * TencentAppListRefreshTask to the activity's UI thread, and that task redraws the list.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class TencentAppListListener extends ApkScanListenerAdapter {

	final TencentAppListActivity activity;
	
	TencentAppListListener(TencentAppListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 安装列表本地信息更新，发送消息给主线程更新listview
	 */
	@Override
	public void onApkListLoaded(List<LocalApkInfo> apkLocalList) {
		activity.runOnUiThread(new TencentAppListRefreshTask(this));
	}
}
