/*
 * Handles the switch button on a personalized smart card. Each click moves the item's page offset
 * forward by one page of apps, wraps it at the list length, and asks the item to refresh. The item
 * and this listener therefore share pageOffset, which refreshPage reads. Statistics use the fixed
 * slot "05_001" and action 200.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.smartcard.PersonalizedCardModel;

import java.util.HashMap;
import java.util.Map;

class SmartcardPersonalizedSwitchListener extends OnTMAParamClickListener {
    final SmartcardPersonalizedItem personalizedItem;
    final PersonalizedCardModel cardModel;

    SmartcardPersonalizedSwitchListener(SmartcardPersonalizedItem smartcardPersonalizedItem, PersonalizedCardModel personalizedCardModel) {
        this.personalizedItem = smartcardPersonalizedItem;
        this.cardModel = personalizedCardModel;
    }

    @Override
    public void onTMAClick(View view) {
        // Advance to the next page of apps, wrapping around at the end of the list
        this.personalizedItem.pageOffset = this.personalizedItem.pageOffset + this.cardModel.pageSize;
        // Worked example with 10 apps and pageSize 4: the offset goes 0, 4, 8, then 12 % 10 = 2.
        // The list must not be empty, since a modulo by 0 throws ArithmeticException.
        this.personalizedItem.pageOffset = this.personalizedItem.pageOffset % this.cardModel.appList.size();
        // Runs only after the offset is wrapped, so the item redraws from an index inside the
        // list.
        this.personalizedItem.refreshPage();
    }

    @Override
    public int getActionId() {
        return 200;
    }

    @Override
    public String getSlotId() {
        return "05_001";
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        // Only the card's extra data, taken with argument 0, is sent; no app id applies to a page
        // switch.
        hashMap.put("tma_st_extradata", this.personalizedItem.getExtraData(0));
        return hashMap;
    }
}
