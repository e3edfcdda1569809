/*
 * Ranking tab with three list pages: hot, classic and recommended. Each page is built from an
 * engine, an adapter and a list view, and all three views share pageListener as invalidater. The
 * pages go to initTabs in the base class, and onPageChanged loads a page the first time it is
 * selected, recording this in loaded. The statistics page id follows currentPage, and a local apk
 * listener is registered for the activity's lifetime.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.adapter.RankRecommendAdapter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.RankClassicListPage;
import com.tencent.assistant.component.RankClassicListView;
import com.tencent.assistant.component.RankHotListPage;
import com.tencent.assistant.component.RankHotListQuickEntranceView;
import com.tencent.assistant.component.RankHotListView;
import com.tencent.assistant.component.RankRecommendListPage;
import com.tencent.assistant.component.RankRecommendListView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.HottestAppListEngine;
import com.tencent.assistant.module.RecommendTabEngine;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

/**
 * The second main tab, "Ranking": three pages of paged lists from the server, hot (by download count), classic (by
 * rank) and recommended (grouped by category); a page is fetched only the first time it is shown. The starting page is
 * rank_tab_default_item, set by the server.
 */
public class RankTabActivity extends RankTabActivityBase {

    /**
     * The order matches the pages array and the loaded flags: index 0 hot, 1 classic, 2
     * recommended; each adapter also receives its page's id.
     */
    private static final int[] PAGE_IDS = {STConst.ST_PAGE_RANK_HOT, STConst.ST_PAGE_RANK_CLASSIC, STConst.ST_PAGE_RANK_RECOMMEND};

    RankAppAdapter firstTabAdapter;
    RankAppAdapter secondTabAdapter;
    RankRecommendAdapter thirdTabAdapter;
    private ListPage[] pages;
    /**
     * One flag per page, sized from PAGE_IDS so that the arrays stay the same length.
     */
    private final boolean[] loaded = new boolean[PAGE_IDS.length];
    /**
     * The same instance must reach register and unregister, hence a final field.
     */
    private final LocalApkChangeListener apkListener = new LocalApkChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_tab);
        // The one entrance view is shared by the hot adapter and the hot list view.
        RankHotListQuickEntranceView entrance = new RankHotListQuickEntranceView(this);
        firstTabAdapter = new RankAppAdapter(this, PAGE_IDS[0], entrance);
        RankHotListView hotView = new RankHotListView(this, new HottestAppListEngine(), firstTabAdapter, entrance);
        hotView.setInvalidater(pageListener);
        secondTabAdapter = new RankAppAdapter(this, PAGE_IDS[1]);
        RankClassicListView classicView = new RankClassicListView(this,
                new AppListEngine(AppListEngine.CATEGORY_ALL, AppListEngine.SORT_RANK), secondTabAdapter);
        classicView.setInvalidater(pageListener);
        thirdTabAdapter = new RankRecommendAdapter(this, PAGE_IDS[2]);
        RankRecommendListView recommendView = new RankRecommendListView(this, new RecommendTabEngine(), thirdTabAdapter);
        recommendView.setInvalidater(pageListener);
        pages = new ListPage[] {new RankHotListPage(this, hotView), new RankClassicListPage(this, classicView),
                new RankRecommendListPage(this, recommendView)};
        LocalApkManager.getInstance().register(apkListener);
        // An out-of-range setting, e.g. 5 or -1, falls back to page 0.
        int item = SettingsManager.getInstance().getInt("rank_tab_default_item", 0);
        initTabs(R.array.rank_tabs, pages, item >= 0 && item < pages.length ? item : 0);
    }

    @Override
    protected void onDestroy() {
        LocalApkManager.getInstance().unregister(apkListener);
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        // A negative currentPage, before any page is selected, reports the hot page id.
        return PAGE_IDS[currentPage >= 0 ? currentPage : 0];
    }

    /** First time this page is shown: fetches its first page. */
    @Override
    protected void onPageChanged(int page) {
        super.onPageChanged(page);
        // Each page loads only once: selecting classic, then hot, then classic again loads classic
        // only on the first selection. The flag is set before reload, so a nested change does not
        // load the page twice.
        if (!loaded[page]) {
            loaded[page] = true;
            pages[page].showLoading();
            pages[page].reload();
        }
    }
}
