/*
 * Tab click listener: the clicked view's id minus TotalTabLayout.TAB_ID_BASE is the page index, so
 * id TAB_ID_BASE + 2 selects page 2; the stat slot comes from getTabStatSlot(getClickViewId()).
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class CategoryTabClickListener extends OnTMAParamClickListener {
    final CategoryTabActivityBase activity;

    CategoryTabClickListener(CategoryTabActivityBase categoryTabActivityBase) {
        this.activity = categoryTabActivityBase;
    }

    @Override
    public void onTMAClick(View view) {
        this.activity.pageController.setCurrentPage(view.getId() - TotalTabLayout.TAB_ID_BASE);
    }

    @Override
    public String getSlotId() {
        return this.activity.getTabStatSlot(getClickViewId());
    }
}
