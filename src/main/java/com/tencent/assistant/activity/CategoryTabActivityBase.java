package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.PageController;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.qrom.tms.appstore.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen with a row of tabs over a set of pages (layout category_tab): clicking a tab turns to that page; on a page
 * turn the tab follows, the switch is reported and onTabSelected is called. Refresh messages of the lists in the pages
 * reach invalidater through the page-turn listener pageListener.
 */
public abstract class CategoryTabActivityBase extends BaseActivity {

    TotalTabLayout tabBar;
    PageController pageController;
    /** The current page, -1 while there is none yet. */
    int currentPage = -1;
    /** The page id of the screen that opened this one. */
    int sourceId;
    final ViewInvalidater invalidater = new ViewInvalidater();
    /** The page-turn listener, also the invalidater of every page's list. */
    final CategoryTabPageListener pageListener = new CategoryTabPageListener(this);

    /** Sets up the tabs (texts from titlesRes) and the pages in the same order, and turns to the first page. */
    void initTabs(int titlesRes, View[] pages) {
        tabBar = (TotalTabLayout) findViewById(R.id.category_tab_bar);
        pageController = (PageController) findViewById(R.id.category_pager);
        tabBar.setTabs(getResources().getStringArray(titlesRes));
        tabBar.setTabClickListener(new CategoryTabClickListener(this));
        for (View page : pages) {
            pageController.addPage(page);
        }
        pageController.setPageListener(pageListener);
        sourceId = getSourcePageId();
        pageController.setCurrentPage(0);
    }

    /** The stat slot of the clicked tab (view id viewId), e.g. the first tab -> "04_001". */
    String getTabStatSlot(int viewId) {
        return "04_" + String.format("%03d", viewId - TotalTabLayout.TAB_ID_BASE + 1);
    }

    /** Reports one switch to this page (getStatPageId): prePageId is the previous page, extraData may be null. */
    void updateStatInfo(String prePageId, String extraData) {
        Map<String, String> extras = null;
        if (extraData != null) {
            extras = new HashMap<String, String>();
            extras.put("tma_st_extradata", extraData);
        }
        StatCodeMapper.getInstance().report(getStatPageId(), Integer.parseInt(prePageId), STConst.ST_DEFAULT_SLOT, 100,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, extras);
    }

    /** The page at index page was selected (currentPage already holds it). */
    protected void onTabSelected(int page) {
    }
}
