package com.tencent.assistant.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.module.appcard.AppCardEngine;

import java.util.List;
import java.util.Map;

/**
 * List of an app card page: AppCardEngine loads a subject's cards page by page, each page's result comes back here
 * through invalidater, and the list is replaced with all cards loaded so far.
 * Tapping a row opens the detail page, the button downloads.
 */
public class AppCardListView extends FrameLayout {

    public final AppCardEngine engine;
    final AppAdapter adapter;
    final RefreshListView refreshListView;
    /** Results come back to the list through it; without it they are dropped. */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateTarget = new ViewInvalidateMessageHandler() {
        @Override
        public void handleInvalidateMessage(ViewInvalidateMessage msg) {
            onDataLoaded(msg.arg1, msg.arg2, (List) ((Map) msg.params).get("key_data"));
        }
    };
    /** The page it sits in, showing loading, the list or the error page. */
    AppCardListPage page;

    public AppCardListView(Context context, String subjectId) {
        super(context);
        engine = new AppCardEngine(subjectId);
        adapter = new AppAdapter(context, this, null);
        refreshListView = new RefreshListView(context, new Runnable() {
            @Override
            public void run() {
                engine.getNextPage();
            }
        });
        refreshListView.setAdapter(adapter);
        addView(refreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        engine.register(new AppCardDataCallback(this));
    }

    public void setInvalidater(ViewInvalidater invalidater) {
        this.invalidater = invalidater;
    }

    /** A page arrived: cnt is its card count (below 0 on failure), totalCount the cards loaded so far, allData those. */
    void onDataLoaded(int cnt, int totalCount, List allData) {
        adapter.setData(true, allData);
        if (totalCount == 0) {
            page.showError(cnt < 0 ? cnt : 0);
            return;
        }
        page.showContent();
        refreshListView.setFooterState(cnt < 0 ? ListFooter.STATE_ERROR
                : engine.hasNext() ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }
}
