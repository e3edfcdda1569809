package com.tencent.assistant.component;

import android.content.Context;

/**
 * 排行的"热门"页：列表、加载中和错误页，错误页的按钮重新加载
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
