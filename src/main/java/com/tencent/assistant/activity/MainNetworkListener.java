package com.tencent.assistant.activity;

import com.tencent.assistant.manager.ApnListener;
import com.tencent.assistant.net.APN;

/**
 * 网络连上或换了网络时检查要不要刷新主界面（MainRefreshCheckTask）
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
