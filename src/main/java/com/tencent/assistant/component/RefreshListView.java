package com.tencent.assistant.component;

import android.content.Context;
import android.widget.ListView;

/**
 * 分页的列表：底部是 ListFooter，露出来时拉下一页
 */
public class RefreshListView extends ListView {

    private final ListFooter footer;

    /** loadMore 拉下一页 */
    public RefreshListView(Context context, Runnable loadMore) {
        super(context);
        footer = new ListFooter(context, loadMore);
        addFooterView(footer, null, false);
        setOnScrollListener(footer);
    }

    /** 一页加载完了 */
    public void onRefreshComplete() {
        footer.onRefreshComplete();
    }

    /** 一页加载完了；hasNext 为还有下一页 */
    public void onRefreshComplete(boolean hasNext) {
        footer.setState(hasNext ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }

    /** 底部的状态，见 ListFooter */
    public void setFooterState(int state) {
        footer.setState(state);
    }
}
