/*
 * Click handler for one home-page banner slot. A click jumps to the slot's link with the given
 * bundle. It also overrides getSlotId and getExtraData from OnTMAParamClickListener to describe
 * the slot.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkJumper;

import java.util.HashMap;
import java.util.Map;

class BannerClickListener extends OnTMAParamClickListener {

    final HomePageBanner banner;
    final Bundle bundle;
    final String link;
    final int position;
    final String extraData;

    BannerClickListener(HomePageBanner banner, Bundle bundle, String link, int position, String extraData) {
        this.banner = banner;
        this.bundle = bundle;
        this.link = link;
        this.position = position;
        this.extraData = extraData;
    }

    @Override
    public void onTMAClick(View view) {
        if (this.banner.context instanceof BaseActivity) {
            int tagName = ((BaseActivity) this.banner.context).getPageId();
            // The stored bundle is changed in place, so the page id stays in it for later clicks
            // on the same listener.
            this.bundle.putSerializable("preActivityTagName", Integer.valueOf(tagName));
        }

        LinkJumper.jump(this.banner.context, this.link, this.bundle);
    }

    @Override
    public String getSlotId() {
        // The slot id is looked up on the banner at call time, using the stored position.
        return this.banner.getLinkAt(this.position);
    }

    @Override
    public Map getExtraData() {
        Map extraDataMap = new HashMap();
        // Null or empty extra data gives an empty map, not null.
        if (!TextUtils.isEmpty(this.extraData)) {
            extraDataMap.put("tma_st_other_extradata", this.extraData);
        }
        return extraDataMap;
    }
}
