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
 * 游戏的一页分页列表：PagedEngine 拉第一页，滚到底（PULL_FROM_END 时）拉下一页；
 * 每页的结果由监听放进 adapter 后调 onDataLoaded，列表空时显示错误页，错误页的按钮重拉第一页
 */
public class GameListPage extends ListPage {

    /** 一页加载完后发给 pageListener 的消息：arg1 错误码，arg2 请求序号，params 本页 */
    public static final int MSG_PAGE_LOADED = 1;

    final PagedEngine engine;
    final RefreshListView listView;
    final boolean paging;
    ViewInvalidater pageListener;
    private boolean loaded;

    /** listener 为 null 时不登记（结果由别处收） */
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

    /** 每页加载完后通知它（多为所在界面的翻页监听） */
    public void setPageListener(ViewInvalidater listener) {
        pageListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    /** 显示结果的视图，即本页 */
    public GameListPage getPageView() {
        return this;
    }

    /** 第一次调用时显示加载中并拉第一页，之后不再拉 */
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

    /** 一页的结果已放进 adapter（errorCode 非 0 为失败）：列表还空时显示错误页，否则显示列表和底部的状态 */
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

    /** adapter 里的条数（不算列表头尾） */
    private int getDataCount() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
