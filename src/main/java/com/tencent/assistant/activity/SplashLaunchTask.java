/*
 * Runnable that starts the shared AppListManager instance; whoever posts it decides when and on
 * which thread it runs.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.AppListManager;

class SplashLaunchTask implements Runnable {
	final SplashActivity activity;

	SplashLaunchTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppListManager.getInstance().start();
	}

}
