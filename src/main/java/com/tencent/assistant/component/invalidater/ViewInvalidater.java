package com.tencent.assistant.component.invalidater;

import com.tencent.assistant.utils.MainThreadHandler;

/**
 * Relay for screen refresh messages: sendMessage queues them on the main thread, and when its turn comes
 * dispatchMessage hands each to the message's target.
 */
public class ViewInvalidater {

    public void sendMessage(final ViewInvalidateMessage msg) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchMessage(msg);
            }
        });
    }

    /** Handles it at once; a message without a target is dropped. */
    public void dispatchMessage(ViewInvalidateMessage msg) {
        if (msg.target != null) {
            msg.target.handleInvalidateMessage(msg);
        }
    }
}
