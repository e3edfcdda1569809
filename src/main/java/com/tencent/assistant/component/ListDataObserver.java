/*
 * Keeps the horizontal list view in step with its adapter. A change flags the data under the
 * view's lock and moves back to the start. An invalidation resets the view fully. Both then redraw
 * and request a layout.
 */
package com.tencent.assistant.component;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }
        this.listView.currentX = 0;
        this.listView.leftOffset = 0;
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
