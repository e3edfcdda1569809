/*
 * Reports layout, scroll and touch changes of the detail page's vertical stack to two optional
 * listeners. onLayout takes the last child as the paging area and reports its height only when it
 * changes. onScrollChanged passes on every vertical offset. onInterceptTouchEvent sends a notice
 * before the normal interception.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Content of the detail page: header, tabs and the paging area stacked vertically; tells the listener when the paging
 * area's (the last child's) height changes, the header scrolls, or there is a touch.
 */
public class AppDetailLinearLayout extends LinearLayout {

    public interface IAppdetailPagerHeightListener {
        void onPagerHeightChanged(int height);

        void onScrollOffsetChanged(int offset);
    }

    public interface IOnInterceptTouchEventListener {
        void onInterceptTouch();
    }

    private IAppdetailPagerHeightListener pagerHeightListener;
    private IOnInterceptTouchEventListener touchListener;
    private int pagerHeight;

    public AppDetailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerHeightListener(IAppdetailPagerHeightListener listener) {
        pagerHeightListener = listener;
    }

    public void setInterceptTouchEventListener(IOnInterceptTouchEventListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This is only a notice: the return value is still the superclass's, so touches are
        // intercepted exactly as in a plain LinearLayout.
        if (touchListener != null) {
            touchListener.onInterceptTouch();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = getChildAt(getChildCount() - 1).getHeight();
        // pagerHeight starts at 0 and is updated only when a listener is set, so a change seen
        // before then is reported at the first layout after one is set; e.g. heights 800, 800, 950
        // give calls with 800 and 950 only.
        if (height != pagerHeight && pagerHeightListener != null) {
            pagerHeight = height;
            pagerHeightListener.onPagerHeightChanged(height);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll position, sent on every change without filtering.
        if (pagerHeightListener != null) {
            pagerHeightListener.onScrollOffsetChanged(t);
        }
    }
}
