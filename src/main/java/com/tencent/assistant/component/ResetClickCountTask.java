/*
 * Timer task that calls resetState on the title view of the triple-click listener that scheduled
 * it. It runs on the Timer's thread.
 */
package com.tencent.assistant.component;

import java.util.TimerTask;

class ResetClickCountTask extends TimerTask {

    final TitleTripleClickListener clickListener;

    ResetClickCountTask(TitleTripleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.titleView.resetState();
    }
}
