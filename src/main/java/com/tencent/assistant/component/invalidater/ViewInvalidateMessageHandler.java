package com.tencent.assistant.component.invalidater;

/**
 * Handles, on the main thread, the UI refresh messages sent to it.
 */
public abstract class ViewInvalidateMessageHandler {

    public abstract void handleInvalidateMessage(ViewInvalidateMessage msg);
}
