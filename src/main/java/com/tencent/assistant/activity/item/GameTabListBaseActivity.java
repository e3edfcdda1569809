package com.tencent.assistant.activity.item;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.PageController;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A game screen with a title bar, a row of tabs and the pages below in the same order (layout game_tab_list). Subclasses
 * set up pages, adapters, tabTitleIds and currentTab in initTabPages; tapping a tab turns to that page, and turning a page
 * selects its tab and calls onPageChanged. Refresh messages sent by the pages go to onInvalidateMessage.
 */
public abstract class GameTabListBaseActivity extends BaseActivity {

    protected SecondNavigationTitleView titleView;
    TotalTabLayout tabView;
    PageController viewPager;
    protected final List<View> pages = new ArrayList<View>();
    /** The adapter of each page; an AppAdapter pauses and resumes with the screen. */
    protected final List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();
    /** The text resource of each tab, in the same order as pages. */
    protected int[] tabTitleIds = new int[0];
    protected int currentTab;

    /** Page-turn listener, which also relays the pages' refresh messages. */
    protected final ViewPageScrollListener pageListener = new ViewPageScrollListener() {
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            tabView.selectTab(position, true);
            onPageChanged(position);
        }

        @Override
        public void onInvalidate(ViewInvalidateMessage msg) {
            onInvalidateMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_tab_list);
        setupToolbar();
        initTabPages();
        tabView = (TotalTabLayout) findViewById(R.id.game_tab_bar);
        viewPager = (PageController) findViewById(R.id.game_pager);
        String[] titles = new String[tabTitleIds.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(tabTitleIds[i]);
        }
        tabView.setTabs(titles);
        tabView.setTabClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentPage(v.getId() - TotalTabLayout.TAB_ID_BASE);
            }
        });
        for (View page : pages) {
            viewPager.addPage(page);
        }
        viewPager.setPageListener(pageListener);
        viewPager.setCurrentPage(currentTab);
    }

    /** Title bar: back closes this screen; the search button follows isSearchEnabled. */
    protected void setupToolbar() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setSearchVisible(isSearchEnabled());
    }

    protected boolean isSearchEnabled() {
        return true;
    }

    /** Sets up pages, adapters, tabTitleIds and currentTab. */
    protected abstract void initTabPages();

    /** Switched to the page at index page (currentTab is already that index). */
    protected void onPageChanged(int page) {
    }

    /** A refresh message sent by a page. */
    protected void onInvalidateMessage(ViewInvalidateMessage msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseAdapter adapter : adapters) {
            if (adapter instanceof AppAdapter) {
                ((AppAdapter) adapter).onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BaseAdapter adapter : adapters) {
            if (adapter instanceof AppAdapter) {
                ((AppAdapter) adapter).onPause();
            }
        }
    }
}
