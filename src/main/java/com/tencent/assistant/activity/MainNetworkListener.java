package com.tencent.assistant.activity;

import com.tencent.assistant.manager.ApnListener;
import com.tencent.assistant.net.APN;

/**
 * Checks whether the main screen needs a refresh (MainRefreshCheckTask) when the network connects or changes.
 */
class MainNetworkListener implements ApnListener {

    final MainActivity activity;

    MainNetworkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApnChanged(APN newApn) {
        new MainRefreshCheckTask(activity).run();
    }

    @Override
    public void onApnSwitched(APN oldApn, APN newApn) {
    }

    @Override
    public void onApnLost(APN oldApn) {
    }
}
