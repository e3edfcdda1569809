/*
 * Handles bottom-tab events in MainActivity by looking up each tab's child activity through the
 * local activity manager. A change notifies a CompetitiveTabActivity that it is shown and
 * refreshes the badge. It then reports the switch with the search pre-id and the old page's
 * expatiation, and finally tells the old page it was left. A click only reports the old page, its
 * source page and the new tab's slot. Both methods do nothing when the old tab's activity is
 * missing or is not a BaseActivity.
 */
package com.tencent.assistant.activity;

import android.app.Activity;

import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.module.SearchSessionManager;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面Tab切换监听
 */
class MainTabChangeListener implements BottomTabHost.OnTabChangeListener {
    
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Tab切换时调用
     * 
     * @param oldTabId 原来的tabid
     * @param newTabId 新的tabid
     */
    @Override
    public void onTabChanged(String oldTabId, String newTabId) {
        Activity oldActivity = activity.getLocalActivityManager().getActivity(oldTabId);
        if (oldActivity != null && oldActivity instanceof BaseActivity) {
            int oldPageId = ((BaseActivity) oldActivity).getPageId();
            // Stays DEFAULT_PAGE_ID when the new tab has no activity yet, so the switch is still
            // reported with that id as the target.
            int newPageId = BaseActivity.DEFAULT_PAGE_ID;
            Activity newActivity = activity.getLocalActivityManager().getActivity(newTabId);
            if (newActivity != null) {
                newPageId = ((BaseActivity) newActivity).getPageId();
                if (newActivity instanceof CompetitiveTabActivity) {
                    ((CompetitiveTabActivity) newActivity).onTabShown();
                }
            }

            // Runs on every switch, before the report and before onTabLeave.
            activity.refreshTabBadge();

            // 添加上报字段
            Map<String, String> map = new HashMap<String, String>();
            // The trailing "|" is part of the reported value, so a pre-id of 12 is reported as
            // "12|".
            map.put("tma_st_search_pre_id", SearchSessionManager.getInstance().getSearchPreId() + "|");
            map.put("tma_st_expatiation", ((BaseActivity) oldActivity).getExpatiation());

            // 上报页面切换行为
            StatCodeMapper.getInstance().report(oldPageId, newPageId, STConst.ST_DEFAULT_SLOT, 100,
                    STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, map);
            ((BaseActivity) oldActivity).onTabLeave(newPageId);
        }
    }


    /**
     * 点击Tab时调用
     * 
     * @param oldTabId 原来的tabid
     * @param newTabId 新的tabid
     */
    @Override
    public void onTabClick(String oldTabId, String newTabId) {
        Activity oldActivity = activity.getLocalActivityManager().getActivity(oldTabId);
        if (oldActivity != null && oldActivity instanceof BaseActivity) {
            int oldPageId = ((BaseActivity) oldActivity).getPageId();
            // For a click the target page id is the old page's source page id, not the new tab's
            // page, while the slot comes from the new tab id.
            int newPageId = ((BaseActivity) oldActivity).getSourcePageId();
            String sourceSlot = activity.getTabSlot(newTabId);
            StatCodeMapper.getInstance().report(oldPageId, newPageId, sourceSlot, 200, STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, null);
        }
    }

}
