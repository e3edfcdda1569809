/*
 * Click handler for a base smart card's link. It jumps to the card's action URL, carrying the
 * current screen's tag, then schedules the click record 300 ms later on the main thread. It also
 * reports slot "05_001" with action 200 straight away.
 */
package com.tencent.assistant.component.smartcard;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.utils.MainThreadHandler;

class SmartcardBaseLinkClickListener implements View.OnClickListener {
    final SmartcardBaseItem baseItem;

    SmartcardBaseLinkClickListener(SmartcardBaseItem smartcardBaseItem) {
        this.baseItem = smartcardBaseItem;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("preActivityTagName", this.baseItem.getActivityTagName());
        LinkJumper.jump(this.baseItem.context, this.baseItem.cardModel.actionUrl, bundle);
        // SmartcardBaseDelayedCallback records the click after 300 ms. It reads the card model and
        // listener when it runs, so changes made during the delay are what get recorded.
        MainThreadHandler.getHandler().postDelayed(new SmartcardBaseDelayedCallback(this), 300L);
        this.baseItem.reportStat("05_001", 200);
    }
}
