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
 * 标题栏、一排Tab、下面同序的页面的游戏界面（布局 game_tab_list）。子类在 initTabPages 里放好 pages、adapters、
 * tabTitleIds 和 currentTab；点Tab翻到那一页，翻页时Tab跟着选中并调 onPageChanged。页面发来的刷新消息交给 onInvalidateMessage
 */
public abstract class GameTabListBaseActivity extends BaseActivity {

    protected SecondNavigationTitleView titleView;
    TotalTabLayout tabView;
    PageController viewPager;
    protected final List<View> pages = new ArrayList<View>();
    /** 各页的 adapter；AppAdapter 随界面暂停、恢复 */
    protected final List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();
    /** 各Tab文字的资源，与 pages 同序 */
    protected int[] tabTitleIds = new int[0];
    protected int currentTab;

    /** 翻页监听，也是各页的刷新消息的中转 */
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

    /** 标题栏：返回关掉本界面，搜索按钮按 isSearchEnabled */
    protected void setupToolbar() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setSearchVisible(isSearchEnabled());
    }

    protected boolean isSearchEnabled() {
        return true;
    }

    /** 放好 pages、adapters、tabTitleIds 和 currentTab */
    protected abstract void initTabPages();

    /** 换到了第 page 页（currentTab 已经是它） */
    protected void onPageChanged(int page) {
    }

    /** 页面发来的刷新消息 */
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
