/*
 * On a click it shows the loading view, then asks the activity to load its data again.
 */
package com.tencent.assistant.activity;

import android.view.View;

class TencentAppListClickListener implements View.OnClickListener {

	final TencentAppListActivity activity;
	
	TencentAppListClickListener(TencentAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadData();
	}
}
