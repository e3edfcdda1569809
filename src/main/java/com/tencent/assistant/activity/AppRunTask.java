/*
 * Runnable that, when run, runs the start task returned by AstApp.getStartTask(); the stored
 * activity is not read in this class.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;

class AppRunTask implements Runnable {
    final BaseActivity activity;

    AppRunTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        AstApp.getStartTask().run();
    }
}
