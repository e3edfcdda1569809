package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可滚动列表视图的基类：滚动方式（拉到哪一端时加载更多），没有内容时盖在上面的空视图
 */
public abstract class TXScrollViewBase extends FrameLayout {

    /** 滚动方式：NONE 不加载更多，PULL_FROM_END 拉到底部时加载下一页 */
    public enum ScrollMode {
        NONE,
        PULL_FROM_END
    }

    protected final ScrollMode scrollMode;
    private View emptyView;

    public TXScrollViewBase(Context context, ScrollMode scrollMode) {
        super(context);
        this.scrollMode = scrollMode;
    }

    /** 换上空视图，盖在内容上；null 为去掉 */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
