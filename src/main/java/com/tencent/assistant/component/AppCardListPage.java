package com.tencent.assistant.component;

import android.content.Context;

/**
 * 应用卡片页：卡片列表（AppCardListView）、加载中和错误页，错误页的按钮重新拉第一页
 */
public class AppCardListPage extends ListPage {

    final AppCardListView listView;

    public AppCardListPage(Context context, AppCardListView listView) {
        super(context, listView);
        this.listView = listView;
        listView.page = this;
        setRetryListener(new AppCardListPageClickListener(this));
    }

    @Override
    public void reload() {
        listView.engine.sendRequest();
    }
}
