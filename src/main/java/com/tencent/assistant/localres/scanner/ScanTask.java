/*
 * Runs one scan on the worker thread: collects files, clears the old cache only when some were
 * found, loads them, clears scanning and reports 0, or reports -1 when none were found.
 */
package com.tencent.assistant.localres.scanner;

import java.util.List;

class ScanTask implements Runnable {
	final LocalApkScanner owner;

	ScanTask(LocalApkScanner owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		List files = this.owner.scanApkFiles();
		if(files != null && !files.isEmpty()) {
			if(!this.owner.cache.isEmpty()) {
				this.owner.cache.clear();
			}

			this.owner.loadScannedApks(files);
			this.owner.scanning = false;
			this.owner.notifyScanResult(0);
		}
		else {
			this.owner.scanning = false;
			this.owner.notifyScanResult(-1);
		}
	}
}
