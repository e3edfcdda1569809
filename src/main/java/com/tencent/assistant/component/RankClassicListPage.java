package com.tencent.assistant.component;

import android.content.Context;

/**
 * 排行的"经典"页（也用于软件和分类详情的应用列表）：列表、加载中和错误页，错误页的按钮重新加载
 */
public class RankClassicListPage extends ListPage {

    final RankClassicListView listView;

    public RankClassicListPage(Context context, RankClassicListView listView) {
        super(context, listView);
        this.listView = listView;
        listView.page = this;
        setRetryListener(new RankClassicRetryListener(this));
    }

    @Override
    public void reload() {
        listView.refresh();
    }
}
