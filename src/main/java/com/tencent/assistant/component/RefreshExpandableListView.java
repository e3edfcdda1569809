package com.tencent.assistant.component;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * A paged grouped list: the footer is a ListFooter, which fetches the next page when it comes into view.
 */
public class RefreshExpandableListView extends ExpandableListView {

    private final ListFooter footer;

    /** loadMore fetches the next page. */
    public RefreshExpandableListView(Context context, Runnable loadMore) {
        super(context);
        footer = new ListFooter(context, loadMore);
        addFooterView(footer, null, false);
        setOnScrollListener(footer);
    }

    /** A page has finished loading. */
    public void onRefreshComplete() {
        footer.onRefreshComplete();
    }

    /** The footer state; see ListFooter. */
    public void setFooterState(int state) {
        footer.setState(state);
    }
}
