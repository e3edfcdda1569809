package com.tencent.assistant.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.assistant.adapter.RankRecommendAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.module.RecommendTabEngine;
import com.tencent.assistant.module.callback.RecommendDataCallback;
import com.tencent.assistant.protocol.jce.AppCategory;

/**
 * The ranking's "recommended" page: apps that RecommendTabEngine loads page by page are grouped by category, and the
 * groups always stay expanded (tapping a group header does not collapse it); each page's result goes through
 * invalidater to RankRecommendInvalidateHandler, which puts it in the list.
 */
public class RankRecommendListView extends FrameLayout {

    final RecommendTabEngine engine;
    final RankRecommendAdapter adapter;
    final RefreshExpandableListView refreshListView;
    /** Results return to the list through it; without it they are dropped. */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateHandler = new RankRecommendInvalidateHandler(this);
    /** The category the list belongs to; null for the ranking's recommendations, which belong to no category. */
    AppCategory categoryInfo;
    /** The page holding it, which shows loading, the list or the error page. */
    RankRecommendListPage page;
    private final RecommendDataCallback dataListener = new RankRecommendDataListener(this);

    public RankRecommendListView(Context context, final RecommendTabEngine engine, RankRecommendAdapter adapter) {
        super(context);
        this.engine = engine;
        this.adapter = adapter;
        refreshListView = new RefreshExpandableListView(context, new Runnable() {
            @Override
            public void run() {
                engine.getNextPage();
            }
        });
        refreshListView.setAdapter(adapter);
        refreshListView.setGroupIndicator(null);
        refreshListView.setOnGroupClickListener(new RankRecommendGroupClickListener(this));
        addView(refreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        engine.register(dataListener);
    }

    public void setInvalidater(ViewInvalidater invalidater) {
        this.invalidater = invalidater;
    }

    /** Loads from the first page. */
    public void refresh() {
        engine.refresh();
    }

    void expandGroupAt(int groupPosition) {
        refreshListView.expandGroup(groupPosition);
    }

    /**
     * A page of results is in place: if the list is still empty after the first page, shows the error page; otherwise
     * shows the list and the footer state.
     */
    void onLoadFinished(int seq, int errorCode, boolean isFirstPage, boolean hasNext) {
        refreshListView.onRefreshComplete();
        if (isFirstPage && adapter.getGroupCount() == 0) {
            page.showError(errorCode);
            return;
        }
        page.showContent();
        refreshListView.setFooterState(errorCode != 0 ? ListFooter.STATE_ERROR
                : hasNext ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }
}
