package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.module.HottestAppListEngine;
import com.tencent.assistant.module.callback.ColorCardDataCallback;

/**
 * The "Popular" page of the rankings: the list header holds shortcut entries, below are the hottest apps that
 * HottestAppListEngine fetches page by page; each page's result goes through invalidater to RankHotInvalidateHandler,
 * which puts it in the list.
 */
public class RankHotListView extends FrameLayout {

    final HottestAppListEngine engine;
    final RankAppAdapter adapter;
    final RefreshListView refreshListView;
    /** Results return to the list through it; without it they are dropped. */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateHandler = new RankHotInvalidateHandler(this);
    /** The page holding this view, which shows loading, the list or the error view. */
    RankHotListPage page;
    private final ColorCardDataCallback dataListener = new RankHotDataListener(this);

    /** header goes at the top of the list (the shortcut entries). */
    public RankHotListView(Context context, final HottestAppListEngine engine, RankAppAdapter adapter, View header) {
        super(context);
        this.engine = engine;
        this.adapter = adapter;
        refreshListView = new RefreshListView(context, new Runnable() {
            @Override
            public void run() {
                engine.getNextPage();
            }
        });
        refreshListView.addHeaderView(header, null, false);
        refreshListView.setAdapter(adapter);
        addView(refreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        engine.register(dataListener);
    }

    public void setInvalidater(ViewInvalidater invalidater) {
        this.invalidater = invalidater;
    }

    /** Fetches from the first page. */
    public void refresh() {
        engine.refresh();
    }

    /**
     * A page's results are in place: shows the error view when the list is still empty after the first page, otherwise
     * the list and the footer state.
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
