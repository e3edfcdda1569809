package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Menu action that closes the popup and opens the detail screen of the menu's app. Stats use the
 * same slot tag and app id key as the other row actions.
 */
class DetailMenuItemListener extends OnTMAParamClickListener {

    final AppMenuClickListener menuListener;

    DetailMenuItemListener(AppMenuClickListener appMenuClickListener) {
        this.menuListener = appMenuClickListener;
    }

    @Override
    public void onTMAClick(View view) {
        // The popup is dismissed first so it does not stay over the list while the detail screen opens.
        this.menuListener.owner.popupWindow.dismiss();
        this.menuListener.owner.openAppDetail(this.menuListener.model);
    }

    @Override
    public String getSlotId() {
        return this.menuListener.owner.buildStatPosition(this.menuListener.groupPos, this.menuListener.childPos);
    }

    @Override
    public int getActionId() {
        return 1207;
    }

    @Override
    public byte[] getRecommendId() {
        return this.menuListener.model.recommendId;
    }

    @Override
    public Map getExtraData() {
        Map hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.menuListener.model.appId));
        return hashMap;
    }
}
