package com.tencent.assistant.component;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部的Tab栏：每个Tab是一个界面，选中时显示在内容区
 */
public class BottomTabHost extends LinearLayout {

    /**
     * Tab切换和点击的监听
     */
    public interface OnTabChangeListener {
        void onTabChanged(String oldTabId, String newTabId);

        void onTabClick(String oldTabId, String newTabId);
    }

    private final List<TabView> tabs = new ArrayList<TabView>();
    private LocalActivityManager activityManager;
    private FrameLayout content;
    private OnTabChangeListener listener;
    private String currentTag;

    public BottomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setup(LocalActivityManager activityManager, FrameLayout content) {
        this.activityManager = activityManager;
        this.content = content;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /** 加一个Tab，intent 指向它的界面 */
    public TabView addTab(String tag, String label, Intent intent) {
        final TabView tab = new TabView(getContext(), tag, label, intent);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(currentTag, tab.tag);
                }
                setCurrentTab(tab.tag);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        return tab;
    }

    public String getCurrentTabTag() {
        return currentTag;
    }

    /** 选中Tab：启动它的界面放进内容区；界面还没有加入应用时内容区为空 */
    public void setCurrentTab(String tag) {
        if (tag.equals(currentTag)) {
            return;
        }
        String oldTag = currentTag;
        currentTag = tag;
        content.removeAllViews();
        for (TabView tab : tabs) {
            tab.setSelected(tab.tag.equals(tag));
            if (tab.tag.equals(tag) && getContext().getPackageManager().resolveActivity(tab.intent, 0) != null) {
                Window window = activityManager.startActivity(tag, tab.intent);
                content.addView(window.getDecorView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        if (listener != null && oldTag != null) {
            listener.onTabChanged(oldTag, tag);
        }
    }

    /**
     * 一个Tab：文字和右上角的角标数字
     */
    public static class TabView extends FrameLayout {
        final String tag;
        final Intent intent;
        private final TextView badge;

        TabView(Context context, String tag, String label, Intent intent) {
            super(context);
            this.tag = tag;
            this.intent = intent;
            setBackgroundResource(R.drawable.bottom_tab_bg);
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(getResources().getColorStateList(R.color.bottom_tab_text, null));
            text.setDuplicateParentStateEnabled(true);
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            badge = new TextView(context);
            badge.setBackgroundResource(R.drawable.badge_bg);
            badge.setTextColor(getResources().getColor(R.color.badge_text, null));
            badge.setTextSize(10);
            badge.setVisibility(GONE);
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }

        /** 角标数字，0 时隐藏 */
        public void setBadgeCount(int count) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(count > 0 ? VISIBLE : GONE);
        }
    }
}
