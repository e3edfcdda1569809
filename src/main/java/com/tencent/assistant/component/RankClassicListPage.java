package com.tencent.assistant.component;

import android.content.Context;

/**
 * The rankings "classic" page (also used for the app lists of software and category details): list, loading and error
 * pages; the error page's button reloads.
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
