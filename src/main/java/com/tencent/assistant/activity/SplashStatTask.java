/*
 * Runnable that triggers a report on the shared StatReportManager instance each time it is run.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.StatReportManager;

class SplashStatTask implements Runnable {

	final SplashActivity activity;

	SplashStatTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		StatReportManager.getInstance().report();
	}
}
