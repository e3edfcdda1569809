/*
 * Turns gestures from a GestureDetector into HorizontalListView behaviour. Down and fling go
 * straight to the list view's own handlers. A scroll adds the horizontal distance to scrollOffset
 * and requests a layout so the new offset is applied. A long press or single tap is hit-tested
 * against each visible child in screen coordinates and reported to the list's item listeners.
 */
package com.tencent.assistant.component;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.listView.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this.listView) {
            // Done under the list view's lock, which ListDataObserver also takes when it flags
            // changed data. A finger moving left gives a positive distanceX and raises the offset,
            // and the int cast drops the fraction.
            this.listView.scrollOffset += (int) distanceX;
            this.listView.requestLayout();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.listView.getChildAt(i);
            if (isEventInView(e, view)) {
                if (this.listView.onItemLongClickListener != null) {
                    // Child i maps to adapter position leftViewIndex + 1 + i. For example,
                    // leftViewIndex 4 and the third child (i = 2) give position 7, which is also
                    // used for the item id.
                    this.listView.onItemLongClickListener.onItemLongClick(this.listView, view,
                            this.listView.leftViewIndex + 1 + i,
                            this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                    // Only the first child that contains the point is reported. Without a
                    // long-click listener, the press is dropped.
                    return;
                }
                return;
            }
        }
    }

    /**
     * Compares the raw screen position of the event with the child's on-screen bounds, so
     * scrolling and parent offsets need no adjustment. Rect.contains leaves out the right and
     * bottom edges.
     */
    private boolean isEventInView(MotionEvent e, View child) {
        Rect viewRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        viewRect.set(left, top, right, top + child.getHeight());
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.listView.getChildAt(i);
            if (isEventInView(e, view)) {
                if (this.listView.onItemClickListener != null) {
                    this.listView.onItemClickListener.onItemClick(this.listView, view,
                            this.listView.leftViewIndex + 1 + i,
                            this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                if (this.listView.onItemSelectedListener != null) {
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, view,
                            this.listView.leftViewIndex + 1 + i,
                            this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                // The tap is reported as consumed whether or not a child was hit.
                return true;
            }
        }
        return true;
    }
}
