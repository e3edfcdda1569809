/*
 * Message handler for the download activity. Message code 1 triggers refreshStatus, and every
 * other code is ignored.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final DownloadActivity activity;

    DownloadHandler(DownloadActivity owner) {
        activity = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshStatus();
                return;
            default:
                return;
        }
    }
}
