/*
 * Runnable that makes the update list activity refresh its list when run.
 */
package com.tencent.assistant.activity;

class UpdateListRefreshTask implements Runnable {
	
	final UpdateListActivity activity;
	
	UpdateListRefreshTask(UpdateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshList();
	}
}
