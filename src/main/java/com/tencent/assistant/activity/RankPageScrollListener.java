/*
 * Keeps the tab strip and statistics in step with the view pager. Selecting a page always
 * highlights its tab. The current page, stat info and onPageChanged change only when the position
 * differs from currentPage, so selecting the same page again is not counted twice. Invalidate
 * messages go to the default handling first and then to the base's invalidater.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

class RankPageScrollListener extends ViewPageScrollListener {
    final RankTabActivityBase base;
    RankPageScrollListener(RankTabActivityBase base) {
        this.base = base;
    }
    @Override
    public void onPageSelected(int position) {
        base.tabView.selectTab(position, true);
        // currentPage is updated before updateStatInfo and onPageChanged, so both see the new
        // page.
        if (base.currentPage != position) {
            base.currentPage = position;
            base.updateStatInfo(String.valueOf(base.pageType), null);
            base.onPageChanged(base.currentPage);
        }
    }

    @Override
    public void onInvalidate(ViewInvalidateMessage msg) {
        super.onInvalidate(msg);
        base.invalidater.dispatchMessage(msg);
    }
}
