package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

/**
 * A set of pages shown one at a time; setCurrentPage tells the page-turn listener after switching.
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

    /** Added at the end; hidden first unless it is the current page. */
    public void addPage(View page) {
        page.setVisibility(getChildCount() == currentPage ? VISIBLE : GONE);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows page index (does nothing when there is no such page), then tells the page-turn listener. */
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
