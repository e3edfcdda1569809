/*
 * Broadcast receiver that finishes MainActivity on any intent it receives; it does not look at the
 * action or the extras.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 主Activity接收到广播后，退出主Activity
 */
class MainExitReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainExitReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }

}
