/*
 * Retries the detail request on a click, but only when the loading view reports state 2. Any other
 * state ignores the click.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SpecialTopicDetailClickListener implements View.OnClickListener {
	final SpecailTopicDetailActivity activity;

	SpecialTopicDetailClickListener(SpecailTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loadingView.getState() == 2) {
			activity.showLoading();
			activity.engine.sendRequest();
		}
	}
}
