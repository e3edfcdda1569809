package com.tencent.assistant.manager.smartcard;

/**
 * Notified by the card view when a card is shown or tapped.
 */
public interface StatusListener {

    void recordShow(int type, int position);

    void recordClick(int type, int position);
}
