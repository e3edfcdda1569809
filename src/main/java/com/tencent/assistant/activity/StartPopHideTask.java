/*
 * Hides the pop-up's content and mask layouts, then finishes the activity, which closes the start
 * pop-up window.
 */
package com.tencent.assistant.activity;

import android.view.View;

class StartPopHideTask implements Runnable {

	final StartPopWindowActivity activity;
	
	StartPopHideTask(StartPopWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.maskLayout.setVisibility(View.GONE);
		activity.finish();
	}
}
