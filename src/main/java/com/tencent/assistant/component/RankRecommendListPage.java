package com.tencent.assistant.component;

import android.content.Context;

/**
 * 排行的"推荐"页：列表、加载中和错误页，错误页的按钮重新加载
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
