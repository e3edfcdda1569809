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
 * Screen with a row of tabs above a set of pages (layout rank_tab): tapping a tab turns to its page; turning pages
 * selects the matching tab, and a page change is reported and calls onPageChanged.
 * Refresh messages of the pages' lists reach invalidater through the page listener pageListener.
 */
public abstract class RankTabActivityBase extends BaseActivity {

    TotalTabLayout tabView;
    PageController viewPager;
    /** The current page, -1 when there is none yet. */
    int currentPage = -1;
    /** Page id reported last (at first, the page that opened this screen). */
    int pageType;
    final ViewInvalidater invalidater = new ViewInvalidater();
    /** Page listener, also the invalidater of each page's list. */
    final RankPageScrollListener pageListener = new RankPageScrollListener(this);

    /** Installs the tabs (texts from titlesRes) and the pages in the same order, and turns to page defaultPage. */
    void initTabs(int titlesRes, View[] pages, int defaultPage) {
        tabView = (TotalTabLayout) findViewById(R.id.rank_tab_bar);
        viewPager = (PageController) findViewById(R.id.rank_pager);
        tabView.setTabs(getResources().getStringArray(titlesRes));
        tabView.setTabClickListener(new RankTabClickListener(this));
        for (View page : pages) {
            viewPager.addPage(page);
        }
        viewPager.setPageListener(pageListener);
        pageType = getSourcePageId();
        viewPager.setCurrentPage(defaultPage);
    }

    /** Stat position of tab index, e.g. 0 -> "04_001". */
    String buildSlotId(int index) {
        return "04_" + String.format("%03d", index + 1);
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

    /** Moved to page number page (currentPage already holds it). */
    protected void onPageChanged(int page) {
        pageType = getStatPageId();
    }
}
