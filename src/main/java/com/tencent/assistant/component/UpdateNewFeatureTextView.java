package com.tencent.assistant.component;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text of the new-feature notes: one view each for the brief and the expanded text, minLines being the brief line
 * count. When the text fits within the brief lines, the expand and collapse icons are hidden; with an "Ignore" label,
 * if the last line has no room for the label, the height grows by one label height so the label sits below the text.
 */
public class UpdateNewFeatureTextView extends TextView {

    private View expandView;
    private View collapseView;
    private View ignoreView;
    /** Line count of the brief text; set by the minLines attribute in the constructor, so it has no initial value. */
    private int briefLines;

    public UpdateNewFeatureTextView(Context context) {
        super(context);
    }

    public UpdateNewFeatureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Expand and collapse icons; both are hidden when no toggling is needed. */
    public void setToggleViews(View expand, View collapse) {
        expandView = expand;
        collapseView = collapse;
        requestLayout();
    }

    /** The "Ignore" label placed at the end of the text. */
    public void setIgnoreView(View view) {
        ignoreView = view;
        requestLayout();
    }

    @Override
    public void setMinLines(int minlines) {
        super.setMinLines(minlines);
        briefLines = minlines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (ignoreView == null || ignoreView.getVisibility() != VISIBLE || layout == null || layout.getLineCount() == 0)
            return;
        ignoreView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int last = layout.getLineCount() - 1;
        int room = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (layout.getLineWidth(last) + ignoreView.getMeasuredWidth() > room)
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + ignoreView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (expandView == null || getVisibility() != VISIBLE || layout == null)
            return;
        int lines = layout.getLineCount();
        boolean cut = lines > briefLines || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
        if (!cut) {
            expandView.setVisibility(GONE);
            collapseView.setVisibility(GONE);
        }
    }
}
