/*
 * Click handler for an app's action button on a personalized smart card. The click goes to the
 * personalized item's onAppAction. Statistics report the row's slot, an action id derived from the
 * app's current state, the app id and the item's extra data. No recommendation id is sent for
 * these rows.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;

import java.util.HashMap;
import java.util.Map;

class SmartcardPersonalizedAppListener extends OnTMAParamClickListener {
    final SmartcardPersonalizedItem personalizedItem;
    final SimpleAppModel appModel;
    final int position;

    SmartcardPersonalizedAppListener(SmartcardPersonalizedItem smartcardPersonalizedItem, SimpleAppModel simpleAppModel, int position) {
        this.personalizedItem = smartcardPersonalizedItem;
        this.appModel = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        this.personalizedItem.onAppAction(this.appModel);
    }

    @Override
    public String getSlotId() {
        // The slot string comes from the personalized item for this row's position.
        return this.personalizedItem.getSlotId(this.position);
    }

    @Override
    public int getActionId() {
        // Looked up on every call: AppStateHelper computes the app's state and StatCodeMapper
        // turns it into an action code, so the reported action follows the state at that moment.
        return StatCodeMapper.getInstance().getActionForState(AppStateHelper.getAppState(this.appModel));
    }

    @Override
    public byte[] getRecommendId() {
        // Always null, so these rows send no recommendation id even though SimpleAppModel has a
        // recommendId field.
        return null;
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        // The app id is converted with Long.toString, so for example 987 becomes "987". The extra
        // data is taken with argument 0, not the position.
        hashMap.put("tma_st_appid", Long.toString(this.appModel.appId));
        hashMap.put("tma_st_extradata", this.personalizedItem.getExtraData(0));
        return hashMap;
    }
}
