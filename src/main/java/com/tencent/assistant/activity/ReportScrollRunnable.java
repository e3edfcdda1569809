/*
 * Delayed follow-up of the layout listener: it scrolls the report form down to y 1000, reaching
 * the activity through the listener.
 */
package com.tencent.assistant.activity;

class ReportScrollRunnable implements Runnable {
    final ReportLayoutListener parent;
    ReportScrollRunnable(ReportLayoutListener parentVal) {
        this.parent = parentVal;
    }
    @Override
    public void run() {
        parent.activity.scrollView.scrollTo(0, 1000);
    }
}
