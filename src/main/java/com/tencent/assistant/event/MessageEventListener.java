package com.tencent.assistant.event;

import android.os.Message;

/**
 * Receives every message that EventDispatcher dispatches.
 */
public interface MessageEventListener {
    void handleEvent(Message msg);
}
