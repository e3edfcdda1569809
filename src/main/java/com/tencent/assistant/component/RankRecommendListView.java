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
 * 排行的"推荐"页：RecommendTabEngine 分页拉的应用按分类分组，各组总是展开（点组头不收起）；
 * 每页的结果经 invalidater 到 RankRecommendInvalidateHandler 放进列表
 */
public class RankRecommendListView extends FrameLayout {

    final RecommendTabEngine engine;
    final RankRecommendAdapter adapter;
    final RefreshExpandableListView refreshListView;
    /** 结果经它回到列表；没有时结果丢掉 */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateHandler = new RankRecommendInvalidateHandler(this);
    /** 列表所属的分类；排行里的推荐不属于哪个分类，为 null */
    AppCategory categoryInfo;
    /** 所在的页，显示加载中、列表或错误页 */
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

    /** 从第一页拉 */
    public void refresh() {
        engine.refresh();
    }

    void expandGroupAt(int groupPosition) {
        refreshListView.expandGroup(groupPosition);
    }

    /** 一页的结果放好了：第一页后列表还是空的时显示错误页，否则显示列表和底部的状态 */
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
