package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;

/**
 * 把消息发给应用的事件分发器，由它在主线程按消息号分发
 */
public class MessageSender {

    public static void sendMessage(int what, Object obj) {
        AstApp.self().getEventHandler().obtainMessage(what, obj).sendToTarget();
    }

    public static void send(int what, Object obj) {
        sendMessage(what, obj);
    }
}
