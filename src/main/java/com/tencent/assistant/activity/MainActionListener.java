/*
 * Action callback that ignores progress. It refreshes MainActivity's tab badge on every action
 * result, whatever the action id or result code.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.action.ActionCallback;

/**
 * 收到动作结果时刷新主界面的角标
 */
class MainActionListener implements ActionCallback {
    
    final MainActivity activity;

    MainActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int now, int total) {
    }

    @Override
    public void onActionResult(int actionId, int result, int now) {
        activity.refreshTabBadge();
    }

}
