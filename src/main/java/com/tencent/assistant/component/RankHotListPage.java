package com.tencent.assistant.component;

import android.content.Context;

/**
 * The "Popular" page of the rankings: list, loading and error views; the error view's button reloads.
 */
public class RankHotListPage extends ListPage {

    final RankHotListView listView;

    public RankHotListPage(Context context, RankHotListView listView) {
        super(context, listView);
        this.listView = listView;
        listView.page = this;
        setRetryListener(new RankHotRetryListener(this));
    }

    @Override
    public void reload() {
        listView.refresh();
    }
}
