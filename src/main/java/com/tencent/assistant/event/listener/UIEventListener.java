package com.tencent.assistant.event.listener;

import android.os.Message;

/**
 * UI event listener: registered through EventDispatcher by message id.
 */
public interface UIEventListener {
    void handleUIEvent(Message msg);
}
