/*
 * Scrolls adapter items horizontally, keeping as children only the items that overlap the visible
 * width. A GestureDetector feeds handleDown and handleFling, a fling drives a Scroller, and each
 * onLayout pass moves currentX toward scrollOffset by shifting, dropping and adding children.
 * Methods touching that position state are synchronized on the view, so starting a fling and a
 * layout pass do not interleave.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontally scrolling list that lays out only the visible items; drags and flings both go through
 * HorizontalGestureListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** The item before the leftmost visible one (-1 to start from the first item). */
    int leftViewIndex = -1;
    /**
     * Index of the next item to add on the right, one past the rightmost child.
     */
    private int rightViewIndex;
    /** Scroll position already laid out. */
    int currentX;
    /** Position to scroll to. */
    int scrollOffset;
    /**
     * Largest allowed scrollOffset; stays Integer.MAX_VALUE until the last adapter item has been
     * added and measured.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the leftmost item (<= 0). */
    int leftOffset;
    boolean dataChanged;
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
    }

    /** Back to the far left, with all laid-out items removed. */
    synchronized void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        leftOffset = 0;
        currentX = 0;
        scrollOffset = 0;
        maxX = Integer.MAX_VALUE;
        removeAllViewsInLayout();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener);
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        adapter.registerDataSetObserver(dataObserver);
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked: there is no selected view and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The data changed: lay out again from the first item.
            leftViewIndex = -1;
            rightViewIndex = 0;
            maxX = Integer.MAX_VALUE;
            removeAllViewsInLayout();
            dataChanged = false;
        }
        // During a fling the scroller's current x becomes the target position.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        // Clamps to [0, maxX] and stops the fling at either end; e.g. scrollOffset -20 becomes 0.
        if (scrollOffset <= 0 || scrollOffset >= maxX) {
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxX));
            scroller.forceFinished(true);
        }
        // dx is how far the children move: from currentX 0 to scrollOffset 30 gives dx -30,
        // shifting everything 30 px left.
        int dx = currentX - scrollOffset;
        removeHiddenItems(dx);
        fillItems(dx);
        // Removed and prepended items have already adjusted leftOffset, so adding dx now gives the
        // new left edge of the first child.
        leftOffset += dx;
        int x = leftOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        currentX = scrollOffset;
        if (!scroller.isFinished()) {
            post(new LayoutRequestRunnable(this));
        }
    }

    private void removeHiddenItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would end at or left of 0 is invisible; its width moves
        // leftOffset right and leftViewIndex advances to it.
        while (child != null && child.getRight() + dx <= 0) {
            leftOffset += child.getMeasuredWidth();
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Likewise a child starting at or past the right edge is dropped and its index becomes the
        // next to add on the right.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillItems(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int rightEdge = last != null ? last.getRight() : 0;
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = addAndMeasure(adapter.getView(rightViewIndex, null, this), -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // maxX aligns the last item's right edge with the view's: width 400, currentX 0
                // and three 200 px items give rightEdge 600 and maxX 200.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
        View first = getChildAt(0);
        int leftEdge = first != null ? first.getLeft() : 0;
        // Prepends earlier items while a gap would show at the left; each moves leftOffset left by
        // its width so the old first child keeps its place.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = addAndMeasure(adapter.getView(leftViewIndex, null, this), 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            leftOffset -= child.getMeasuredWidth();
        }
    }

    private View addAndMeasure(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends; preventRequestLayout true keeps adding during layout
        // from requesting another layout.
        addViewInLayout(child, index, params, true);
        // An item's width follows its layout params (its content when none is given); its height is the list's height.
        int width = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(width, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return child;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | makes the gesture detector see every event even when a child
        // already handled it.
        return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }

    boolean handleDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated because a finger moving left must raise the scroll position; the
            // fling is bounded to [0, maxX].
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }
}
