/*
 * Runs on the Timer's own thread, so it posts the ping-failed update to the main thread, where
 * Android views have to be changed.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.utils.MainThreadHandler;

import java.util.TimerTask;

class PCListRefreshTask extends TimerTask {

    final PCListLinearLayout layout;

    PCListRefreshTask(PCListLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        MainThreadHandler.getInstance().post(new PCListRefreshRunnable(this));
    }
}
