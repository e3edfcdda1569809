/*
 * Reacts to a tap on a category tag. It makes that tag current on the activity, marks it in the
 * tag bar, passes it to the app list if one exists, and reloads the category's data. For
 * statistics it supplies the activity's extra data when non-empty, and the category id.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.HashMap;
import java.util.Map;

class CategoryTagClickListener extends OnTMAParamClickListener {

	final SoftwareTabCategoryDetailActivity2 activity;

	CategoryTagClickListener(SoftwareTabCategoryDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View v) {
		// The clicked view carries its TagGroup as its tag. The id is stored on the activity first
		// because the bar, the list and the reload all read it from there.
		TagGroup tmpTagGroup = (TagGroup) v.getTag();
		activity.tagId = tmpTagGroup.getTagId();
		activity.tagBar.selectTag(activity.tagId);
		if (activity.appListView != null)
			activity.appListView.setTagId(activity.tagId);

		activity.loadData(String.valueOf(activity.categoryId), null);
	}

	@Override
	public Map<String, String> getExtraData() {
		Map<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(activity.getStatExtraData())) {
			map.put("tma_st_extradata", activity.getStatExtraData());
		}
		String globalId = String.valueOf(activity.categoryId);
		if (!TextUtils.isEmpty(globalId)) {
			map.put("tma_st_other_extradata", globalId);
			return map;
		}
		return map;
	}
}
