/*
 * Download button of the start pop-up. A click downloads the selected apps. For statistics it
 * reports action 910, the recommend id at index 0, and a string listing each selected app.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class StartPopDownloadClickListener extends OnTMAParamClickListener {

	final StartPopWindowActivity activity;
	
	StartPopDownloadClickListener(StartPopWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View v) {
		activity.downloadSelectedApps();
	}

	@Override
	public byte[] getRecommendId() {
		return activity.getRecommendId(0);
	}

	@Override
	public int getActionId() {
		return 910;
	}

	@Override
	public Map<String, String> getExtraData() {
		Map<String, String> map = new HashMap<String, String>();
		boolean selected = false;
		String downloadPara = "";
		ArrayList<Boolean> itemSelected = activity.adapter.getSelectedStates();
		// Selection states are read by index, so the adapter's state list must be at least as long
		// as appList.
		for (int i = 0; i < activity.appList.size(); i++) {
			selected = itemSelected.get(i).booleanValue();
			if (selected) {
				if (downloadPara.length() > 0)
					downloadPara += "|";
				// Each selected app adds appId|packageName|versionCode, joined to earlier entries
				// by one more bar. For example, picks (1,a,3) and (2,b,4) give "1|a|3|2|b|4"; with
				// no pick the value is empty.
				downloadPara += activity.appList.get(i).appId + "|"
						+ activity.appList.get(i).packageName + "|"
						+ activity.appList.get(i).versionCode;
			}
		}
		map.put("tma_st_extradata", downloadPara);

		return map;
	}
}
