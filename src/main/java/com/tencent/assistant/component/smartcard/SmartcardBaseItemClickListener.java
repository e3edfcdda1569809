/*
 * Click handler for a whole base smart card. It records the click with the card's type and id when
 * a card listener is set, then reports slot "04_001" with action 200.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

class SmartcardBaseItemClickListener implements View.OnClickListener {
    final SmartcardBaseItem baseItem;

    SmartcardBaseItemClickListener(SmartcardBaseItem smartcardBaseItem) {
        this.baseItem = smartcardBaseItem;
    }

    @Override
    public void onClick(View view) {
        if (this.baseItem.cardListener != null) {
            // Precondition: cardModel is non-null whenever cardListener is set, because its type
            // and id are read directly.
            this.baseItem.cardListener.recordClick(this.baseItem.cardModel.cardType, this.baseItem.cardModel.cardId);
        }
        // Reported whether or not a card listener exists.
        this.baseItem.reportStat("04_001", 200);
    }
}
