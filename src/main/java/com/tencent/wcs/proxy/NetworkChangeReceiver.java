/*
 * Reacts to connectivity broadcasts by scheduling one NetworkCheckTask three seconds later. The
 * manager's networkChecking flag, which that task clears, folds a burst of broadcasts into a
 * single check.
 */
package com.tencent.wcs.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.tencent.wcs.proxy.task.TaskExecutor;

import java.util.concurrent.TimeUnit;

class NetworkChangeReceiver extends BroadcastReceiver {
    final WanServiceManager manager;

    NetworkChangeReceiver(WanServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.manager.networkChecking) {
            this.manager.networkChecking = true;
            TaskExecutor.getInstance().schedule(new NetworkCheckTask(this), 3000, TimeUnit.MILLISECONDS);
        }
    }
}
