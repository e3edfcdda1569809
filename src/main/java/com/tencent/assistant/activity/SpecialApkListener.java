/*
 * When the local APK list finishes loading, it posts a SpecialRefreshTask to the activity's UI
 * thread. The loaded list itself is not read.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class SpecialApkListener extends ApkScanListenerAdapter {

	final SpecialActivity activity;

	SpecialApkListener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApkListLoaded(List<LocalApkInfo> apkLocalList) {
		activity.runOnUiThread(new SpecialRefreshTask(this));
	}

}
