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
 * 排行的"热门"页：列表头是快捷入口，下面是 HottestAppListEngine 分页拉的最热应用；
 * 每页的结果经 invalidater 到 RankHotInvalidateHandler 放进列表
 */
public class RankHotListView extends FrameLayout {

    final HottestAppListEngine engine;
    final RankAppAdapter adapter;
    final RefreshListView refreshListView;
    /** 结果经它回到列表；没有时结果丢掉 */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateHandler = new RankHotInvalidateHandler(this);
    /** 所在的页，显示加载中、列表或错误页 */
    RankHotListPage page;
    private final ColorCardDataCallback dataListener = new RankHotDataListener(this);

    /** header 在列表最上面（快捷入口） */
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

    /** 从第一页拉 */
    public void refresh() {
        engine.refresh();
    }

    /** 一页的结果放好了：第一页后列表还是空的时显示错误页，否则显示列表和底部的状态 */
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
