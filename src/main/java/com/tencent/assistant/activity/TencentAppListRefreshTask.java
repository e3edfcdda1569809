/*
 * Redraws the Tencent app list by notifying its adapter. The step is skipped when the adapter is
 * missing or the activity is finishing.
 */
package com.tencent.assistant.activity;

class TencentAppListRefreshTask implements Runnable {

	final TencentAppListListener listener;
	
	TencentAppListRefreshTask(TencentAppListListener listener) {
		this.listener = listener;
	}

	public void run() {
		if(listener.activity.adapter != null && !listener.activity.isFinishing()) {
			listener.activity.adapter.notifyDataSetChanged();
		}
	}
}
