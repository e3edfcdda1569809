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
 * 上面一排Tab、下面一组页面的界面（布局 category_tab）：点Tab翻到那一页；翻页时Tab跟着选中、上报并调 onTabSelected。
 * 页面里列表的刷新消息经翻页监听 pageListener 交给 invalidater
 */
public abstract class CategoryTabActivityBase extends BaseActivity {

    TotalTabLayout tabBar;
    PageController pageController;
    /** 当前页，还没有时为 -1 */
    int currentPage = -1;
    /** 打开本界面的页面编号 */
    int sourceId;
    final ViewInvalidater invalidater = new ViewInvalidater();
    /** 翻页监听，也是各页列表的 invalidater */
    final CategoryTabPageListener pageListener = new CategoryTabPageListener(this);

    /** 装上Tab（文字见 titlesRes）和同序的页面，翻到第一页 */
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

    /** 被点的Tab（视图编号 viewId）的统计位置，如第一个Tab -> "04_001" */
    String getTabStatSlot(int viewId) {
        return "04_" + String.format("%03d", viewId - TotalTabLayout.TAB_ID_BASE + 1);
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

    /** 选中了第 page 页（currentPage 已经是它） */
    protected void onTabSelected(int page) {
    }
}
