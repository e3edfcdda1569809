/*
 * Click handler for an app's action button inside a smart-card app list. The click itself is
 * passed to the owning list item's onAppAction. The statistic getters describe the click by the
 * row's slot, the app's current state, its app id and its recommendation id. The stored position
 * only selects the slot id, so each row reports its own slot.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;

import java.util.HashMap;
import java.util.Map;

class SmartcardAppListActionListener extends OnTMAParamClickListener {
    final SmartcardAppListItem listItem;
    final SimpleAppModel appModel;
    final int position;

    SmartcardAppListActionListener(SmartcardAppListItem smartcardAppListItem, SimpleAppModel simpleAppModel, int position) {
        this.listItem = smartcardAppListItem;
        this.appModel = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        this.listItem.onAppAction(this.appModel);
    }

    @Override
    public String getSlotId() {
        // The owning list item turns this row's position into the slot string.
        return this.listItem.getSlotId(this.position);
    }

    @Override
    public int getActionId() {
        // Computed on each call from the app's state at that moment. The same button can therefore
        // report a different action once, for example, the app goes from DOWNLOADING to INSTALLED.
        return StatCodeMapper.getInstance().getActionForState(AppStateHelper.getAppState(this.appModel));
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.appModel.appId));
        // Always passes argument 0 rather than the row position, so every row sends the item's
        // same extra data.
        hashMap.put("tma_st_extradata", this.listItem.getExtraData(0));
        return hashMap;
    }

    @Override
    public byte[] getRecommendId() {
        if (this.appModel.recommendId != null) {
            return this.appModel.recommendId;
        }
        return null;
    }
}
