package com.tencent.assistant.activity;

import com.tencent.assistant.SimpleCallback;

/**
 * Leaves both start and finish callbacks empty and only keeps the activity reference.
 */
class WifiTransferCallback2 extends SimpleCallback {
    final WifiTransferActivity activity;

    WifiTransferCallback2(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
