/*
 * When run, scrolls the dialog's scroll view to y=1000. The dialog's layout listener posts it with
 * a 300 ms delay.
 */
package com.tencent.assistant.component;

class PopScrollRunnable implements Runnable {

    final PopLayoutListener listener;

    PopScrollRunnable(PopLayoutListener popLayoutListener) {
        this.listener = popLayoutListener;
    }

    public void run() {
        this.listener.dialog.scrollView.scrollTo(0, 1000);
    }
}
