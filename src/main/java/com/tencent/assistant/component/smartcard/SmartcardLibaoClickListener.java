/*
 * Click handler for one entry in a smart card's libao list. It opens that entry's own action URL
 * with the current screen tag. Statistics use the row position for the slot, the card item's extra
 * data, and an action id that depends on the scene. Two objects are held: the card view item
 * supplies context, tag and statistics, and the protocol entry supplies the URL.
 */
package com.tencent.assistant.component.smartcard;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.protocol.jce.SmartCardLibaoItem;

import java.util.HashMap;
import java.util.Map;

class SmartcardLibaoClickListener extends OnTMAParamClickListener {
    final SmartcardLibaoItem cardItem;
    final SmartCardLibaoItem libaoItem;
    final int position;

    SmartcardLibaoClickListener(SmartcardLibaoItem smartcardLibaoItem, SmartCardLibaoItem smartCardLibaoItem, int position) {
        this.cardItem = smartcardLibaoItem;
        this.libaoItem = smartCardLibaoItem;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("preActivityTagName", this.cardItem.getActivityTagName());
        // The jump target comes from the protocol entry, while the context and tag come from the
        // card view item.
        LinkJumper.jump(this.cardItem.context, this.libaoItem.actionUrl, bundle);
    }

    @Override
    public String getSlotId() {
        // The card view item turns this entry's position into the slot string.
        return this.cardItem.getSlotId(this.position);
    }

    @Override
    public int getActionId() {
        // A dedicated action code is reported for scene 11112222
        if (getSceneId() == 11112222) {
            return 1230;
        }
        // Every other scene id reports the general action code 200.
        return 200;
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        // Only the card's extra data is sent, always taken with argument 0 whatever the position.
        hashMap.put("tma_st_extradata", this.cardItem.getExtraData(0));
        return hashMap;
    }
}
