/*
 * Event carrying a scan result code to each ApkScanCallback: deliver casts the listener and calls
 * onScanResult; ScanTask sends 0 when files were found and -1 otherwise.
 */
package com.tencent.assistant.localres.scanner;

import com.tencent.assistant.module.event.AppEvent;

class ScanResultNotifier implements AppEvent {
	final int resultCode;
	final LocalApkScanner owner;

	ScanResultNotifier(LocalApkScanner owner, int resultCode) {
		super();
		this.owner = owner;
		this.resultCode = resultCode;
	}

	@Override
	public void deliver(Object listener) {
		this.deliver(((ApkScanCallback)listener));
	}

	public void deliver(ApkScanCallback listener) {
		listener.onScanResult(this.resultCode);
	}
}
