/*
 * Supplies a SimpleCallback for WifiTransferActivity whose onStart and onFinish both do nothing
 * when called.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.SimpleCallback;

class FlyAnimationCallback extends SimpleCallback {
    final WifiTransferActivity activity;

    FlyAnimationCallback(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
