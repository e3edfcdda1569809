package com.tencent.assistant.component;

import com.tencent.assistant.model.OnlinePCListItemModel;

/**
 * 连接PC项的点击事件回调接口
 */
public interface PCListLinearLayout$PCListClickCallback{
	/**
	 * Called on row click, except for rows at status 69904 or 69906.
	 */
	void onItemClick(OnlinePCListItemModel item);
}
