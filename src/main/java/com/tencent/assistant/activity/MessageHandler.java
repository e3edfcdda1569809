/*
 * Handler on the creating thread's Looper that calls BaseActivity.handleUpdateMessage() for what
 * == 10086 and ignores every other message.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    MessageHandler() {
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10086:
                BaseActivity.handleUpdateMessage();
                return;
            default:
                return;
        }
    }
}
