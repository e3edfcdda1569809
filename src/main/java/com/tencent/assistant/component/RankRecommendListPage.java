package com.tencent.assistant.component;

import android.content.Context;

/**
 * The "Recommended" page of the rankings: list, loading and error page; the error page's button reloads.
 */
public class RankRecommendListPage extends ListPage {

    final RankRecommendListView listView;

    public RankRecommendListPage(Context context, RankRecommendListView listView) {
        super(context, listView);
        this.listView = listView;
        listView.page = this;
        setRetryListener(new RankRecommendRetryListener(this));
    }

    @Override
    public void reload() {
        listView.refresh();
    }
}
