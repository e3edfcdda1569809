/*
 * A horizontal bar of TabViews that hosts one screen at a time. addTab appends a tab of equal
 * width; tapping it reports onTabClick and then selects it. setCurrentTab clears the content area
 * and marks the selected tab. It then starts that tab's activity through the LocalActivityManager
 * and inserts the activity window's decor view. setup must run before the first selection, because
 * selection uses both objects it stores.
 */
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
 * The tab bar at the bottom of the main screen: each tab is a screen, shown in the content area when selected.
 */
public class BottomTabHost extends LinearLayout {

    /**
     * Listener for tab changes and clicks.
     */
    public interface OnTabChangeListener {
        /**
         * Called only when the tab really changes, and not on the first selection.
         */
        void onTabChanged(String oldTabId, String newTabId);

        /**
         * Called on every tap before selection, including a tap on the current tab; oldTabId is
         * null before the first selection.
         */
        void onTabClick(String oldTabId, String newTabId);
    }

    private final List<TabView> tabs = new ArrayList<TabView>();
    private LocalActivityManager activityManager;
    private FrameLayout content;
    private OnTabChangeListener listener;
    /**
     * Null until the first setCurrentTab.
     */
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

    /** Adds a tab; intent points to its screen. */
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
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        return tab;
    }

    public String getCurrentTabTag() {
        return currentTag;
    }

    /** Selects a tab and starts its screen in the content area; empty while the app does not have that screen yet. */
    public void setCurrentTab(String tag) {
        // Selecting the current tab again does nothing: the screen is not restarted and no change
        // is reported. A null tag would throw here.
        if (tag.equals(currentTag)) {
            return;
        }
        String oldTag = currentTag;
        currentTag = tag;
        // The content is cleared first, so when no activity resolves the area is left empty.
        content.removeAllViews();
        for (TabView tab : tabs) {
            tab.setSelected(tab.tag.equals(tag));
            // resolveActivity returns null when no installed activity matches the intent.
            if (tab.tag.equals(tag) && getContext().getPackageManager().resolveActivity(tab.intent, 0) != null) {
                // The activity is started under the tab's tag as its id in the
                // LocalActivityManager.
                Window window = activityManager.startActivity(tag, tab.intent);
                content.addView(window.getDecorView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        // oldTag is null on the first selection, so the listener is not told about it.
        if (listener != null && oldTag != null) {
            listener.onTabChanged(oldTag, tag);
        }
    }

    /**
     * A tab: its text and a badge number at the top right.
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
            // Lets the text's color state list follow the tab's selected and pressed states.
            text.setDuplicateParentStateEnabled(true);
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            badge = new TextView(context);
            badge.setBackgroundResource(R.drawable.badge_bg);
            badge.setTextColor(getResources().getColor(R.color.badge_text, null));
            badge.setTextSize(10);
            badge.setVisibility(GONE);
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }

        /** The badge number, hidden at 0. */
        public void setBadgeCount(int count) {
            badge.setText(String.valueOf(count));
            // Counts of 0 or below hide the badge.
            badge.setVisibility(count > 0 ? VISIBLE : GONE);
        }
    }
}
