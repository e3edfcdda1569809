/*
 * Turns a tab click into a pager move. The page index is the clicked view's id minus
 * TotalTabLayout.TAB_ID_BASE, and the same index builds the statistics slot id. For example, a
 * view id of TAB_ID_BASE + 2 opens page 2 and reports slot buildSlotId(2).
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class RankTabClickListener extends OnTMAParamClickListener {
    final RankTabActivityBase base;
    RankTabClickListener(RankTabActivityBase base) {
        this.base = base;
    }

    // tab view ids start at 136
    @Override
    public void onTMAClick(View v) {
        base.viewPager.setCurrentPage(v.getId() - TotalTabLayout.TAB_ID_BASE);
    }

    @Override
    public String getSlotId() {
        return base.buildSlotId(getClickViewId() - TotalTabLayout.TAB_ID_BASE);
    }
}
