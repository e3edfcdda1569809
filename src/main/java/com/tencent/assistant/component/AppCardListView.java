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
 * 应用卡片页的列表：AppCardEngine 逐页拉一个专题的卡片，每页的结果经 invalidater 回到这里，列表换成已拉到的全部；
 * 点行进详情页，按钮下载
 */
public class AppCardListView extends FrameLayout {

    public final AppCardEngine engine;
    final AppAdapter adapter;
    final RefreshListView refreshListView;
    /** 结果经它回到列表；没有时结果丢掉 */
    ViewInvalidater invalidater;
    final ViewInvalidateMessageHandler invalidateTarget = new ViewInvalidateMessageHandler() {
        @Override
        public void handleInvalidateMessage(ViewInvalidateMessage msg) {
            onDataLoaded(msg.arg1, msg.arg2, (List) ((Map) msg.params).get("key_data"));
        }
    };
    /** 所在的页，显示加载中、列表或错误页 */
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

    /** 一页到了：cnt 为这一页的卡片数（小于 0 为失败），totalCount 为已拉到的卡片数，allData 为它们 */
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
