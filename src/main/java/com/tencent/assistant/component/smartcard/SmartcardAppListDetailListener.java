/*
 * Opens the app detail screen when a row of a smart-card app list is tapped. The tag of the
 * current screen and the tapped app's model travel as intent extras. For statistics, the row's
 * slot comes from the owning list item by position, together with the app id and the item's extra
 * data.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class SmartcardAppListDetailListener extends OnTMAParamClickListener {
    final SmartcardAppListItem listItem;
    final SimpleAppModel appModel;
    final int position;

    SmartcardAppListDetailListener(SmartcardAppListItem smartcardAppListItem, SimpleAppModel simpleAppModel, int position) {
        this.listItem = smartcardAppListItem;
        this.appModel = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        // The intent is built and started with the owning list item's context, so that item must
        // hold a context before any click arrives.
        Intent intent = new Intent(this.listItem.context, AppDetailActivity.class);
        intent.putExtra("preActivityTagName", this.listItem.getActivityTagName());
        // The whole app model goes under "simpleModeInfo" and the source screen tag under
        // "preActivityTagName".
        intent.putExtra("simpleModeInfo", this.appModel);
        this.listItem.context.startActivity(intent);
    }

    @Override
    public String getSlotId() {
        return this.listItem.getSlotId(this.position);
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        // The app id is sent as a decimal string, for example 12345 becomes "12345".
        hashMap.put("tma_st_appid", Long.toString(this.appModel.appId));
        hashMap.put("tma_st_extradata", this.listItem.getExtraData(0));
        return hashMap;
    }
}
