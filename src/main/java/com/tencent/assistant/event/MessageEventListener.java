package com.tencent.assistant.event;

import android.os.Message;

/**
 * 接收EventDispatcher分发的所有消息
 */
public interface MessageEventListener {
    void handleEvent(Message msg);
}
