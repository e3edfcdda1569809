package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

/**
 * 一组页面，一次显示一页；setCurrentPage 换页后告诉翻页监听
 */
public class PageController extends FrameLayout {

    private ViewPageScrollListener pageListener;
    private int currentPage = -1;

    public PageController(Context context) {
        super(context);
    }

    public PageController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(ViewPageScrollListener listener) {
        pageListener = listener;
    }

    /** 加在最后；不是当前页的先隐藏 */
    public void addPage(View page) {
        page.setVisibility(getChildCount() == currentPage ? VISIBLE : GONE);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 显示第 index 页（没有这一页时不做事），再告诉翻页监听 */
    public void setCurrentPage(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        currentPage = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        if (pageListener != null) {
            pageListener.onPageSelected(index);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
