package com.tencent.assistant.component.invalidater;

import android.widget.AbsListView;

/**
 * Base class of list scroll listeners: both callbacks do nothing by default; subclasses override the ones they need.
 */
public class ListViewScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
