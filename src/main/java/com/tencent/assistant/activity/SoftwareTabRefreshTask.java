/*
 * Runs on the UI thread after an APK change and redraws whichever of the app and APK adapters
 * exist. Once the activity is finishing, both are skipped.
 */
package com.tencent.assistant.activity;

class SoftwareTabRefreshTask implements Runnable {

	final SoftwareTabApkListener listener;
	
	SoftwareTabRefreshTask(SoftwareTabApkListener listener) {
		this.listener = listener;
	}

	public void run() {
		if(listener.activity.appAdapter != null && !listener.activity.isFinishing()) {
			listener.activity.appAdapter.notifyDataSetChanged();
		}
		if(listener.activity.apkAdapter != null && !listener.activity.isFinishing()) {
			listener.activity.apkAdapter.notifyDataSetChanged();
		}
	}
}
