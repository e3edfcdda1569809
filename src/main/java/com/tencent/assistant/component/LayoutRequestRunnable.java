/*
 * Asks the given HorizontalListView for a new layout pass when run.
 */
package com.tencent.assistant.component;

class LayoutRequestRunnable implements Runnable {

    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
