/*
 * Page scroll listener that keeps the tab bar, currentPage and stats in step with the pager, and
 * relays invalidate messages to the activity's invalidater.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

class CategoryTabPageListener extends ViewPageScrollListener {
    final CategoryTabActivityBase activity;

    CategoryTabPageListener(CategoryTabActivityBase categoryTabActivityBase) {
        this.activity = categoryTabActivityBase;
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is selected and currentPage stored before updateStatInfo and onTabSelected, so
        // both see the new page.
        this.activity.tabBar.selectTab(position, true);
        this.activity.currentPage = position;
        this.activity.updateStatInfo(String.valueOf(this.activity.sourceId), null);
        this.activity.onTabSelected(this.activity.currentPage);
    }

    @Override
    public void onInvalidate(ViewInvalidateMessage viewInvalidateMessage) {
        super.onInvalidate(viewInvalidateMessage);
        this.activity.invalidater.dispatchMessage(viewInvalidateMessage);
    }
}
