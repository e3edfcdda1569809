/*
 * Runs on the TaskExecutor after a connectivity change. It selects the channel again for the
 * current network and asks the manager to retry starting when an active network is connected. It
 * then clears networkChecking so the next broadcast can schedule another check.
 */
package com.tencent.wcs.proxy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkCheckTask implements Runnable {
    final NetworkChangeReceiver receiver;

    NetworkCheckTask(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.manager.selectChannel();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.receiver.manager.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            this.receiver.manager.scheduleRetry();
        }
        this.receiver.manager.networkChecking = false;
    }
}
