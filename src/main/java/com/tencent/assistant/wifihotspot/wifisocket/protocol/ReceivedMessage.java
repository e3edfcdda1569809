package com.tencent.assistant.wifihotspot.wifisocket.protocol;

/**
 * The context of a received message: the connection it came from (the peer's user id).
 */
public class ReceivedMessage {

    public String senderId;

    public ReceivedMessage(String senderId) {
        this.senderId = senderId;
    }
}
