package com.tencent.assistant.component;

import android.content.Context;

/**
 * App card page: the card list (AppCardListView), loading view and error page; the error page's button fetches the
 * first page again.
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
