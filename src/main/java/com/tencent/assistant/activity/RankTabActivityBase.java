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
 * 上面一排Tab、下面一组页面的界面（布局 rank_tab）：点Tab翻到那一页；翻页时Tab跟着选中，换了页就上报并调 onPageChanged。
 * 页面里列表的刷新消息经翻页监听 pageListener 交给 invalidater
 */
public abstract class RankTabActivityBase extends BaseActivity {

    TotalTabLayout tabView;
    PageController viewPager;
    /** 当前页，还没有时为 -1 */
    int currentPage = -1;
    /** 上一次上报的页面编号（开始时是打开本界面的页面） */
    int pageType;
    final ViewInvalidater invalidater = new ViewInvalidater();
    /** 翻页监听，也是各页列表的 invalidater */
    final RankPageScrollListener pageListener = new RankPageScrollListener(this);

    /** 装上Tab（文字见 titlesRes）和同序的页面，翻到第 defaultPage 页 */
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

    /** 第 index 个Tab的统计位置，如 0 -> "04_001" */
    String buildSlotId(int index) {
        return "04_" + String.format("%03d", index + 1);
    }

    /** 上报一次切换到本页（getStatPageId）：prePageId 是之前的页面，extraData 可为 null */
    void updateStatInfo(String prePageId, String extraData) {
        Map<String, String> extras = null;
        if (extraData != null) {
            extras = new HashMap<String, String>();
            extras.put("tma_st_extradata", extraData);
        }
        StatCodeMapper.getInstance().report(getStatPageId(), Integer.parseInt(prePageId), STConst.ST_DEFAULT_SLOT, 100,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, extras);
    }

    /** 换到了第 page 页（currentPage 已经是它） */
    protected void onPageChanged(int page) {
        pageType = getStatPageId();
    }
}
