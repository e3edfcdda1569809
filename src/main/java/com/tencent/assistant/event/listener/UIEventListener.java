package com.tencent.assistant.event.listener;

import android.os.Message;

/**
 * 界面事件监听：通过EventDispatcher按消息号注册
 */
public interface UIEventListener {
    void handleUIEvent(Message msg);
}
