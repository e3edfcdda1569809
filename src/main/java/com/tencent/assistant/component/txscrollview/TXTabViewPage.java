/*
 * Builds a vertical layout with a tab strip above a frame that stacks the pages. addPage appends a
 * tab and its page at the same index, and stores that index as the tab's tag; onClick passes the
 * tag to selectPage. The first page added is the visible, selected one, and later pages start
 * hidden. selectPage hides every page except the chosen one, calling onPageSelecting before the
 * switch and onPageSelected after it.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;

/**
 * Tabs in a row on top, one page at a time below; tapping a tab switches pages, telling the listener before and after.
 */
public class TXTabViewPage extends LinearLayout implements View.OnClickListener {

    public interface ITXTabViewPageListener {
        void onPageSelected(int pageindex);

        void onPageSelecting(int pageindex);
    }

    private final LinearLayout tabs;
    private final FrameLayout pages;
    private final ArrayList<View> pageViews = new ArrayList<View>();
    private ITXTabViewPageListener listener;
    /**
     * Holds -1 until the first page is added, and after that the index of the visible page.
     */
    private int current = -1;

    public TXTabViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        pages = new FrameLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the pages fill the space left below the tabs.
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setListener(ITXTabViewPageListener listener) {
        this.listener = listener;
    }

    public void addPage(String title, View page) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setBackgroundResource(R.drawable.wifi_tab_bg);
        // The tag equals the page's position in pageViews and the tab's position in tabs;
        // selectPage relies on all three matching.
        tab.setTag(pageViews.size());
        tab.setOnClickListener(this);
        tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        page.setVisibility(pageViews.isEmpty() ? VISIBLE : GONE);
        pageViews.add(page);
        pages.addView(page);
        if (current < 0) {
            current = 0;
            tab.setSelected(true);
        }
    }

    public void selectPage(int index) {
        // Choosing the page already shown does nothing, and the listener is not told.
        if (index == current) {
            return;
        }
        if (listener != null) {
            listener.onPageSelecting(index);
        }
        for (int i = 0; i < pageViews.size(); i++) {
            pageViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
            tabs.getChildAt(i).setSelected(i == index);
        }
        current = index;
        if (listener != null) {
            listener.onPageSelected(index);
        }
    }

    @Override
    public void onClick(View v) {
        selectPage((Integer) v.getTag());
    }
}
