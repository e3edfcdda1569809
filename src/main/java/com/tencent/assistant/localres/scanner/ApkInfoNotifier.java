/*
 * Event that hands one parsed LocalApkInfo to a listener: the generic deliver casts the listener
 * to ApkScanCallback and calls onApkInfo, so listeners registered on the scanner must implement
 * that interface.
 */
package com.tencent.assistant.localres.scanner;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.AppEvent;

class ApkInfoNotifier implements AppEvent {
	final LocalApkInfo apkInfo;
	final LocalApkScanner owner;

	ApkInfoNotifier(LocalApkScanner owner, LocalApkInfo apkInfo) {
		super();
		this.owner = owner;
		this.apkInfo = apkInfo;
	}

	@Override
	public void deliver(Object listener) {
		this.deliver(((ApkScanCallback)listener));
	}

	public void deliver(ApkScanCallback listener) {
		listener.onApkInfo(this.apkInfo);
	}
}
