package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;

/**
 * Sends messages to the app's event dispatcher, which dispatches them by message id on the main thread.
 */
public class MessageSender {

    public static void sendMessage(int what, Object obj) {
        AstApp.self().getEventHandler().obtainMessage(what, obj).sendToTarget();
    }

    public static void send(int what, Object obj) {
        sendMessage(what, obj);
    }
}
