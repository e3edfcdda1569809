/*
 * Broadcast receiver that hands each received Intent, unchanged, to onBroadcastReceived on the
 * BaseActivity given at construction; it does no filtering itself.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    BaseActivityReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onBroadcastReceived(intent);
    }
}
