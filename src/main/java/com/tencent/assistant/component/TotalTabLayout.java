package com.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

/**
 * A row of tabs at the top of a page, with a cursor below that slides to the selected tab. Tab view ids start at 136 and
 * go up by one; tapping a tab selects it, then passes it to tabClickListener.
 */
public class TotalTabLayout extends LinearLayout {

    /** The view id of the first tab. */
    public static final int TAB_ID_BASE = 136;

    Context context;
    /** The text of each tab. */
    String[] tabItems = new String[0];
    View.OnClickListener tabClickListener;
    final Handler handler = new TotalTabLayoutHandler(this);
    boolean isAnimating;
    int selectedIndex;
    /** The tab the cursor is on (or sliding to). */
    int cursorIndex;
    private final LinearLayout tabRow;
    private final View cursor;
    private final View.OnClickListener tabListener = new TabClickListener(this);
    private final Animation.AnimationListener animationListener = new TabAnimationListener(this);

    public TotalTabLayout(Context context) {
        this(context, null);
    }

    public TotalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.tabs_bg));
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 44)));
        cursor = new View(context);
        cursor.setBackgroundColor(getResources().getColor(R.color.tabs_cursor));
        addView(cursor, new LayoutParams(0, DensityUtil.dip2px(context, 3)));
    }

    /** Replaces the tabs with these and selects the first. */
    public void setTabs(String[] items) {
        tabItems = items;
        tabRow.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            TextView tab = new TextView(context);
            tab.setId(TAB_ID_BASE + i);
            tab.setText(items[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(tabListener);
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0, false);
    }

    public void setTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
    }

    /** The view of tab index, null when there is none. */
    public View getTabView(int index) {
        return index >= 0 && index < tabRow.getChildCount() ? tabRow.getChildAt(index) : null;
    }

    /** Selects tab index; with animate the cursor slides there (if mid-slide, it catches up after), else jumps there. */
    public void selectTab(int index, boolean animate) {
        selectedIndex = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.tabs_text_selected : R.color.tabs_text_normal));
        }
        if (!animate || getWidth() == 0) {
            cursorIndex = index;
            refreshTabs();
        } else if (!isAnimating && index != cursorIndex) {
            moveCursor(index, cursorIndex);
        }
    }

    /** Slides the cursor from tab fromIndex to tab index. */
    void moveCursor(int index, int fromIndex) {
        int width = getTabWidth();
        cursorIndex = index;
        isAnimating = true;
        cursor.setTranslationX(index * width);
        Animation animation = new TranslateAnimation((fromIndex - index) * width, 0, 0, 0);
        animation.setDuration(200);
        animation.setAnimationListener(animationListener);
        cursor.startAnimation(animation);
    }

    /** Places the cursor on cursorIndex, sized to the tab width. */
    void refreshTabs() {
        int width = getTabWidth();
        cursor.getLayoutParams().width = width;
        cursor.setTranslationX(cursorIndex * width);
        cursor.requestLayout();
    }

    private int getTabWidth() {
        return tabItems.length > 0 ? getWidth() / tabItems.length : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // No layout request during layout: the cursor width is changed in the next message.
        handler.sendEmptyMessage(1);
    }
}
