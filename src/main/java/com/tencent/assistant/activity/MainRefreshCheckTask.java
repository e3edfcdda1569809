/*
 * Runnable that reads the current device state and refreshes MainActivity's page only when
 * DeviceStateUtils reports state 7; any other state does nothing.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.DeviceStateUtils;

class MainRefreshCheckTask implements Runnable {
    
    final MainActivity activity;

    MainRefreshCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currState = DeviceStateUtils.getCurrentState();
        if (currState == 7) {
            activity.refreshPage();
        }
    }
}
