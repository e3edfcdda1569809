/*
 * Implements each of the six ApkScanListener callbacks with an empty body, so a subclass overrides
 * only the events it handles and the others are ignored.
 */
package com.tencent.assistant.localres.listener;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

public class ApkScanListenerAdapter implements ApkScanListener {
	@Override
	public void onApkListLoaded(List<LocalApkInfo> apkList) {
	}

	@Override
	public void onApkListRemoved(List apkList) {
	}

	@Override
	public void onScanResult(int resultCode, String message) {
	}

	@Override
	public void onPackageSizeLoaded(String packageName, long size) {
	}

	@Override
	public void onApkAdded(LocalApkInfo apkInfo) {
	}

	@Override
	public void onApkChanged(LocalApkInfo apkInfo, int changeType) {
	}
}
