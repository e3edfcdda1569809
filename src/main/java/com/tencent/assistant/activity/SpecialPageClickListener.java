/*
 * On a click it shows the loading state and asks the activity's engine to send its request again.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SpecialPageClickListener implements View.OnClickListener {

	final SpecialActivity activity;

	SpecialPageClickListener(SpecialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showLoading();
		activity.engine.sendRequest();
	}

}
