/*
 * Opens the app detail screen for an app tapped on a personalized smart card, passing the current
 * screen's tag and the app model in the intent. Statistics report the slot for the row's position
 * plus the app id and the card's extra data. The action id is not overridden here, so the base
 * class value applies.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class SmartcardPersonalizedDetailListener extends OnTMAParamClickListener {
    final SmartcardPersonalizedItem personalizedItem;
    final SimpleAppModel appModel;
    final int position;

    SmartcardPersonalizedDetailListener(SmartcardPersonalizedItem smartcardPersonalizedItem, SimpleAppModel simpleAppModel, int position) {
        this.personalizedItem = smartcardPersonalizedItem;
        this.appModel = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        // The context comes from the personalized item, so the item must be attached to a context
        // before clicks arrive.
        Intent intent = new Intent(this.personalizedItem.context, AppDetailActivity.class);
        intent.putExtra("preActivityTagName", this.personalizedItem.getActivityTagName());
        // The whole model is passed under "simpleModeInfo", and "preActivityTagName" carries the
        // source screen tag.
        intent.putExtra("simpleModeInfo", this.appModel);
        this.personalizedItem.context.startActivity(intent);
    }

    @Override
    public String getSlotId() {
        // The personalized item maps this row's position to its slot string.
        return this.personalizedItem.getSlotId(this.position);
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.appModel.appId));
        // The extra data is always fetched with argument 0, so every row of the card sends the
        // same extra data.
        hashMap.put("tma_st_extradata", this.personalizedItem.getExtraData(0));
        return hashMap;
    }
}
