/*
 * Redraws the special activity's list by notifying its adapter, if one has been set.
 */
package com.tencent.assistant.activity;

class SpecialRefreshTask implements Runnable {

	final SpecialApkListener listener;

	SpecialRefreshTask(SpecialApkListener listener) {
		this.listener = listener;
	}

	public void run() {
		if (listener.activity.adapter != null) {
			listener.activity.adapter.notifyDataSetChanged();
		}
	}
}
