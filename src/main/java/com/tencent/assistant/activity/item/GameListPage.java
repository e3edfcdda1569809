package com.tencent.assistant.activity.item;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.activity.game.PagedEngine;
import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.component.ListFooter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.RefreshListView;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

/**
 * One paged game list: PagedEngine fetches the first page, and scrolling to the bottom (with PULL_FROM_END) fetches the
 * next; listeners put each page's results into the adapter and call onDataLoaded. An empty list shows the error page,
 * whose button fetches the first page again.
 */
public class GameListPage extends ListPage {

    /** Sent to pageListener when a page has loaded: arg1 the error code, arg2 the request seq, params this page. */
    public static final int MSG_PAGE_LOADED = 1;

    final PagedEngine engine;
    final RefreshListView listView;
    final boolean paging;
    ViewInvalidater pageListener;
    private boolean loaded;

    /** A null listener is not registered (the results are received elsewhere). */
    public GameListPage(Activity activity, TXScrollViewBase.ScrollMode scrollMode, PagedEngine engine,
            FlaggedListCallback listener) {
        this(activity, new RefreshListView(activity, nextPage(engine)), scrollMode, engine, listener);
    }

    private GameListPage(Activity activity, RefreshListView listView, TXScrollViewBase.ScrollMode scrollMode,
            PagedEngine engine, FlaggedListCallback listener) {
        super(activity, listView);
        this.listView = listView;
        this.engine = engine;
        this.paging = scrollMode == TXScrollViewBase.ScrollMode.PULL_FROM_END;
        if (listener != null) {
            engine.register(listener);
        }
    }

    private static Runnable nextPage(final PagedEngine engine) {
        return new Runnable() {
            @Override
            public void run() {
                engine.getNextPage();
            }
        };
    }

    /** Notified after each page loads (usually the host screen's page-turn listener). */
    public void setPageListener(ViewInvalidater listener) {
        pageListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    /** The view that shows the results, that is, this page. */
    public GameListPage getPageView() {
        return this;
    }

    /** The first call shows loading and fetches the first page; later calls fetch nothing. */
    public void refresh() {
        if (!loaded) {
            loaded = true;
            showLoading();
            engine.startLoad();
        }
    }

    @Override
    public void reload() {
        loaded = true;
        engine.loadFirstPage();
    }

    /**
     * A page's results are in the adapter (a nonzero errorCode is a failure): shows the error page while the list is
     * still empty, otherwise the list and the footer state.
     */
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage) {
        listView.onRefreshComplete();
        if (getDataCount() == 0) {
            showError(errorCode);
        } else {
            showContent();
            listView.setFooterState(errorCode != 0 ? ListFooter.STATE_ERROR
                    : paging && engine.getHasMore() ? ListFooter.STATE_MORE : ListFooter.STATE_END);
        }
        if (pageListener != null) {
            ViewInvalidateMessage msg = new ViewInvalidateMessage(MSG_PAGE_LOADED, this, null);
            msg.arg1 = errorCode;
            msg.arg2 = seq;
            pageListener.sendMessage(msg);
        }
    }

    /** The number of items in the adapter (list headers and footers not counted). */
    private int getDataCount() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
