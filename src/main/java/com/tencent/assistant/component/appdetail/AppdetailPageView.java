package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page in the detail page's pager: moves with the header's scrolling, is at least as tall as the pager area, and
 * shows its content only once the detail has loaded (state 3).
 */
public class AppdetailPageView extends FrameLayout {

    public AppdetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header scrolled by -offset: the page content scrolls with it. */
    public void setScrollOffset(int offset) {
        scrollTo(0, Math.max(0, -offset));
    }

    public void setViewHeight(int height) {
        setMinimumHeight(height);
    }

    public void refreshView() {
        requestLayout();
    }

    /** 3: the detail has loaded, the content shows; anything else: the content stays hidden for now. */
    public void updateState(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(state == 3 ? VISIBLE : INVISIBLE);
        }
    }
}
