package com.tencent.assistant.wifihotspot.wifisocket.protocol;

/**
 * 收到一条消息时的上下文：从哪个连接（对方的用户编号）来的
 */
public class ReceivedMessage {

    public String senderId;

    public ReceivedMessage(String senderId) {
        this.senderId = senderId;
    }
}
