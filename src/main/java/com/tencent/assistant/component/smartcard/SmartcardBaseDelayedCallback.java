/*
 * Deferred task that records a click on a base smart card through the card's listener. It reaches
 * the card type and id through the base item of the link click listener that created it.
 */
package com.tencent.assistant.component.smartcard;

class SmartcardBaseDelayedCallback implements Runnable {
    final SmartcardBaseLinkClickListener clickListener;

    SmartcardBaseDelayedCallback(SmartcardBaseLinkClickListener smartcardBaseLinkClickListener) {
        this.clickListener = smartcardBaseLinkClickListener;
    }

    @Override
    public void run() {
        // Recording is skipped when the card model is missing, its type is 0, or no listener is
        // set. These checks run when the task runs, not when it was posted.
        if (this.clickListener.baseItem.cardModel != null && this.clickListener.baseItem.cardModel.cardType != 0 && this.clickListener.baseItem.cardListener != null) {
            this.clickListener.baseItem.cardListener.recordClick(this.clickListener.baseItem.cardModel.cardType, this.clickListener.baseItem.cardModel.cardId);
        }
    }
}
