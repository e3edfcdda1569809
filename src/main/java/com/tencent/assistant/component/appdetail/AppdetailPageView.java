package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 详情页翻页里的一页：跟着头部的滚动移动，高度不小于翻页区的高度，详情加载好（状态 3）才显示内容
 */
public class AppdetailPageView extends FrameLayout {

    public AppdetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 头部滚动了 -offset：页面内容跟着滚 */
    public void setScrollOffset(int offset) {
        scrollTo(0, Math.max(0, -offset));
    }

    public void setViewHeight(int height) {
        setMinimumHeight(height);
    }

    public void refreshView() {
        requestLayout();
    }

    /** 3：详情已加载，显示内容；其他：内容先藏起 */
    public void updateState(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(state == 3 ? VISIBLE : INVISIBLE);
        }
    }
}
