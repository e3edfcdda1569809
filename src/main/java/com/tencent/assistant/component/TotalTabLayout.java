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
 * 页面上方的一排Tab，下面的光标跟着选中的Tab滑动。Tab 视图的编号从 136 起依次加一；点一个Tab选中它，再交给 tabClickListener
 */
public class TotalTabLayout extends LinearLayout {

    /** 第一个Tab的视图编号 */
    public static final int TAB_ID_BASE = 136;

    Context context;
    /** 各Tab的文字 */
    String[] tabItems = new String[0];
    View.OnClickListener tabClickListener;
    final Handler handler = new TotalTabLayoutHandler(this);
    boolean isAnimating;
    int selectedIndex;
    /** 光标所在（或正滑向）的Tab */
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

    /** 换成这些Tab，选中第一个 */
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

    /** 第 index 个Tab的视图，没有时为 null */
    public View getTabView(int index) {
        return index >= 0 && index < tabRow.getChildCount() ? tabRow.getChildAt(index) : null;
    }

    /** 选中第 index 个Tab；animate 时光标滑过去（正在滑时，滑完再追上），否则直接放过去 */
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

    /** 光标从第 fromIndex 个Tab滑到第 index 个 */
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

    /** 光标按Tab的宽度放到 cursorIndex 上 */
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
        // 布局中不再请求布局：光标的宽度在下一个消息里改
        handler.sendEmptyMessage(1);
    }
}
