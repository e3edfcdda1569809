/*
 * Skip button of the start pop-up. A click calls the activity's skip, and the statistics for that
 * click carry the recommend id at index 0.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class StartPopSkipClickListener extends OnTMAParamClickListener {

	final StartPopWindowActivity activity;
	
	StartPopSkipClickListener(StartPopWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View v) {
		activity.skip();
	}

	@Override
	public byte[] getRecommendId() {
		return activity.getRecommendId(0);
	}
}
