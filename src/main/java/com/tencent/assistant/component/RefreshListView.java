package com.tencent.assistant.component;

import android.content.Context;
import android.widget.ListView;

/**
 * A paged list: the footer is a ListFooter, which fetches the next page when it comes into view.
 */
public class RefreshListView extends ListView {

    private final ListFooter footer;

    /** loadMore fetches the next page. */
    public RefreshListView(Context context, Runnable loadMore) {
        super(context);
        footer = new ListFooter(context, loadMore);
        addFooterView(footer, null, false);
        setOnScrollListener(footer);
    }

    /** A page has finished loading. */
    public void onRefreshComplete() {
        footer.onRefreshComplete();
    }

    /** A page has finished loading; hasNext tells whether there is a next page. */
    public void onRefreshComplete(boolean hasNext) {
        footer.setState(hasNext ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }

    /** The footer state; see ListFooter. */
    public void setFooterState(int state) {
        footer.setState(state);
    }
}
