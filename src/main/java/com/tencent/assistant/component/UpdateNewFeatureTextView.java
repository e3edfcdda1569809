package com.tencent.assistant.component;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 新特性说明的文字：简要和展开的两份文字各用一个，minLines 为简要的行数。文字在简要行数内放得下时
 * 藏起展开、收起的图标；有"忽略"标签时，最后一行放不下标签就加高一个标签的高度，让标签排在文字下面
 */
public class UpdateNewFeatureTextView extends TextView {

    private View expandView;
    private View collapseView;
    private View ignoreView;
    /** 简要的行数；由构造里的 minLines 属性设置，所以不给初值 */
    private int briefLines;

    public UpdateNewFeatureTextView(Context context) {
        super(context);
    }

    public UpdateNewFeatureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 展开、收起图标；不需要切换时两个都藏起 */
    public void setToggleViews(View expand, View collapse) {
        expandView = expand;
        collapseView = collapse;
        requestLayout();
    }

    /** 排在文字末尾的"忽略"标签 */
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
