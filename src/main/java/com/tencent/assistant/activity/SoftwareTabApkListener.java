/*
 * On any local APK change it posts a refresh task to the software tab activity's UI thread. The
 * changed item and its type are not read.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class SoftwareTabApkListener extends ApkScanListenerAdapter {

	final SoftwareTabActivity activity;
	
	SoftwareTabApkListener(SoftwareTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApkChanged(LocalApkInfo infoChanged, int type) {
		activity.runOnUiThread(new SoftwareTabRefreshTask(this));
	}
}
