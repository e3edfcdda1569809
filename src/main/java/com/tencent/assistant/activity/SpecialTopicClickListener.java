/*
 * Retries loading only when the loading view is in state 2. It then shows loading and sends the
 * engine request with argument 3.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SpecialTopicClickListener implements View.OnClickListener {

	final SpecailTopicActivity activity;

	SpecialTopicClickListener(SpecailTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.loadingView.getState() == 2) {
			activity.showLoading();
			activity.engine.sendRequest(3);
		}
	}
}
