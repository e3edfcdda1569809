/*
 * Scroll listener for the update list that keeps the pinned group header in step with scrolling.
 * Scroll-state changes go to ListViewScrollListener unchanged.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class UpdateListScrollListener extends ListViewScrollListener {

    final UpdateListView updateListView;

    UpdateListScrollListener(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens until both the pinned header and the expandable list exist.
        if (this.updateListView.pinnedHeader != null && this.updateListView.expandableListView != null) {
            // At the top of the list the pinned header is hidden before it is recomputed.
            if (firstVisibleItem == 0) {
                this.updateListView.pinnedHeader.setVisibility(View.GONE);
            }
            // updatePinnedHeader runs on every scroll callback, including right after the header
            // was hidden at the top.
            this.updateListView.updatePinnedHeader();
        }
    }
}
