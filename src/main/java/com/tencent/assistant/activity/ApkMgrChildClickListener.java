/*
 * Handles a tap on a child row of the APK manager list. Outside delete mode it passes the tapped
 * APK to the activity's item handler. For any non-null row it also reports a user action with the
 * row's slot id and app id.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.st.StatCodeMapper;

import java.util.HashMap;
import java.util.Map;

class ApkMgrChildClickListener implements ExpandableListView.OnChildClickListener {

	final ApkMgrActivity activity;

	ApkMgrChildClickListener(ApkMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

		// A null child skips both the click handling and the report.
		LocalApkInfo info = (LocalApkInfo) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		if (info != null) {
			if (!activity.isDeleteMode) {
				ApkMgrActivity.onApkItemClick(activity, view, info, groupPosition, childPosition);
			}
			// -1 表示没有
			String slotId = "-1";
			if (activity.listAdapter != null) {
				slotId = activity.listAdapter.getSlotId(groupPosition, childPosition);
			}
			Map<String, Object> ext = new HashMap<String, Object>();
			if (info != null) {
				ext.put("tma_st_appid", String.valueOf(info.appId));
			}
			// Action code 200 is sent with the adapter's slot id, or "-1" when there is no list
			// adapter.
			StatCodeMapper.getInstance().reportUserAction(activity.getPageId(), activity.getSourcePageId(), slotId, 200, (byte) 0, ext);
		}

		// Returning false tells the list view the click was not consumed.
		return false;
	}

}
