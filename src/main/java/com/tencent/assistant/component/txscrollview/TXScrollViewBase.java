package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base class of scrollable list views: the scroll mode (which end loads more when pulled to), and an empty view that
 * covers the content when there is none.
 */
public abstract class TXScrollViewBase extends FrameLayout {

    /** Scroll mode: NONE loads nothing more, PULL_FROM_END loads the next page when pulled to the bottom. */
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

    /** Sets the empty view, covering the content; null removes it. */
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
