/*
 * Tapping a row toggles that position's selection in the adapter. The activity then updates the
 * download button so it matches the new selection.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

class StartPopItemClickListener implements AdapterView.OnItemClickListener {

	final StartPopWindowActivity activity;
	
	StartPopItemClickListener(StartPopWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.adapter.toggleSelected(position);
		activity.updateDownloadButton();
	}
}
