package com.tencent.assistant.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.callback.ViewDataCallback;

/**
 * 应用列表（排行的"经典"页，也是软件和分类详情的列表）：AppListEngine 按分类、标签和排序分页拉，
 * 每页的结果经 invalidater 到 RankClassicInvalidateHandler 放进列表
 */
public class RankClassicListView extends FrameLayout {

    final AppListEngine engine;
    final RankAppAdapter adapter;
    final RefreshListView refreshListView;
    /** 结果经它回到列表；没有时结果丢掉 */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateHandler = new RankClassicInvalidateHandler(this);
    /** 所在的页，显示加载中、列表或错误页 */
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

    /** 之后只拉这个标签的应用，0 为不限 */
    public void setTagId(long tagId) {
        engine.setTagId(tagId);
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
