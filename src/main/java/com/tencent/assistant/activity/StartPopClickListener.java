package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class StartPopClickListener extends OnTMAParamClickListener {

	final StartPopWindowActivity activity;
	
	StartPopClickListener(StartPopWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View v) {
		// Skips the popup. The stat for this click uses the recommend id at index 0.
		activity.skip();
	}

	@Override
	public byte[] getRecommendId() {
		return activity.getRecommendId(0);
	}
}
