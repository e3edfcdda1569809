package com.tencent.assistant.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.callback.ViewDataCallback;

/**
 * App list (the "Classic" page of the ranks, also the list of software and category details): AppListEngine loads it
 * page by page by category, tag and sort order, and each page's result goes through invalidater to
 * RankClassicInvalidateHandler, which puts it in the list.
 */
public class RankClassicListView extends FrameLayout {

    final AppListEngine engine;
    final RankAppAdapter adapter;
    final RefreshListView refreshListView;
    /** Results come back to the list through it; without it they are dropped. */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateHandler = new RankClassicInvalidateHandler(this);
    /** The page it sits in, showing loading, the list or the error page. */
    RankClassicListPage page;
    private final ViewDataCallback dataListener = new RankClassicDataListener(this);

    public RankClassicListView(Context context, final AppListEngine engine, RankAppAdapter adapter) {
        super(context);
        this.engine = engine;
        this.adapter = adapter;
        refreshListView = new RefreshListView(context, new Runnable() {
            @Override
            public void run() {
                engine.getNextPage();
            }
        });
        refreshListView.setAdapter(adapter);
        addView(refreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        engine.register(dataListener);
    }

    public void setInvalidater(ViewInvalidater invalidater) {
        this.invalidater = invalidater;
    }

    /** From now on loads only apps with this tag; 0 for any. */
    public void setTagId(long tagId) {
        engine.setTagId(tagId);
    }

    /** Loads from the first page. */
    public void refresh() {
        engine.refresh();
    }

    /**
     * A page's result is in place: shows the error page when the list is still empty after the first page, otherwise the
     * list and the footer state.
     */
    void onLoadFinished(int seq, int errorCode, boolean isFirstPage) {
        refreshListView.onRefreshComplete();
        if (isFirstPage && adapter.getCount() == 0) {
            page.showError(errorCode);
            return;
        }
        page.showContent();
        refreshListView.setFooterState(errorCode != 0 ? ListFooter.STATE_ERROR
                : engine.hasNext() ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }
}
