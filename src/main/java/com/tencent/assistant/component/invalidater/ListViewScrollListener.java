package com.tencent.assistant.component.invalidater;

import android.widget.AbsListView;

/**
 * 列表滚动监听的基类，两个回调默认不做事，子类覆盖要用的
 */
public class ListViewScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
