/*
 * Runnable that starts the AppListManager singleton; run does not use the MainActivity it holds.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.AppListManager;

class ManagerRefreshTask implements Runnable {
    
    final MainActivity activity;

    ManagerRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppListManager.getInstance().start();
    }

}
