/*
 * Closes the adapter's shared popup and then opens the app detail page for the row. It reports its
 * statistics with the same slot, recommend id and app id as the AppMenuClickListener it wraps.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.HashMap;
import java.util.Map;

class ViewDetailMenuListener extends OnTMAParamClickListener {
	final AppMenuClickListener listener;
	
	
	ViewDetailMenuListener(AppMenuClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onTMAClick(View view) {
        // Set by the row click that built this menu, so it is non-null when the item is tapped.
        listener.owner.popupWindow.dismiss();
        listener.owner.openAppDetail(listener.model);
    }
	
	@Override
	public int getActionId() {
        // Fixed action id reported for this menu item.
        return 1207;
    }

    @Override
    public String getSlotId() {
        return listener.owner.buildStatPosition(listener.groupPos, listener.childPos);
    }

    @Override
    public byte[] getRecommendId() {
        return listener.model.recommendId;
    }

    
    @Override
    public Map getExtraData() {
        Map datas = new HashMap();
        datas.put("tma_st_appid", Long.toString(listener.model.appId));
        return datas;
    }
}
