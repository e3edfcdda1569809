package com.tencent.assistant.component.invalidater;

/**
 * 在主线程上处理发给它的界面刷新消息
 */
public abstract class ViewInvalidateMessageHandler {

    public abstract void handleInvalidateMessage(ViewInvalidateMessage msg);
}
