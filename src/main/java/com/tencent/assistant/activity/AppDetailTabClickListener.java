/*
 * Click listener for the detail page's tab bar. It maps the clicked view's id to a tab index by
 * subtracting TotalTabLayout.TAB_ID_BASE and moves the pager to that tab. For reporting it
 * supplies a slot built from that index, the app's recommend id, and stat extras taken from the
 * app model, the extras bundle and the stat info.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.params.ExtraKeys;
import com.tencent.assistant.utils.NumberFormatUtils;

import java.util.HashMap;
import java.util.Map;

class AppDetailTabClickListener extends OnTMAParamClickListener {
    final AppDetailActivity activity;

    AppDetailTabClickListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public String getSlotId() {
        // The slot is "04_" followed by the 1-based tab number as formatted by NumberFormatUtils.
        // For example, a view with id TAB_ID_BASE + 2 gives tab number 3.
        return "04_" + NumberFormatUtils.formatNumber((getClickViewId() - TotalTabLayout.TAB_ID_BASE) + 1);
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        // Without an app model the extras map is returned empty.
        if (this.activity.appModel != null) {
            hashMap.put("tma_st_appid", Long.toString(this.activity.appModel.appId));
            String string = this.activity.extraBundle.getString(ExtraKeys.KEY_VIA);
            // via and uin are added only when non-empty, so missing bundle values leave those keys
            // out.
            if (!TextUtils.isEmpty(string)) {
                hashMap.put("tma_st_via", string);
            }
            String string2 = this.activity.extraBundle.getString(ExtraKeys.KEY_UIN);
            if (!TextUtils.isEmpty(string2)) {
                hashMap.put("tma_st_uin", string2);
            }
            if (this.activity.statInfo != null) {
                // extradata joins the app id and statInfo.extraData with "|", so app 123 with
                // extra data abc gives 123|abc.
                hashMap.put("tma_st_extradata", this.activity.appModel.appId + "|" + this.activity.statInfo.extraData);
                hashMap.put("tma_st_cfr", this.activity.statInfo.cfr);
            }
        }
        return hashMap;
    }

    @Override
    public byte[] getRecommendId() {
        return this.activity.appModel != null ? this.activity.appModel.recommendId : null;
    }

    public void onTMAClick(View view) {
        // The index is valid only if each tab view's id is TAB_ID_BASE plus its position in the
        // pager.
        this.activity.currentTab = view.getId() - TotalTabLayout.TAB_ID_BASE;
        this.activity.viewPager.setCurrentItem(this.activity.currentTab);
    }
}
