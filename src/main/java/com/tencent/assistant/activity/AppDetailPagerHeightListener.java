package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;

/**
 * Keeps the related view and the stored pager height in step with the layout.
 */
class AppDetailPagerHeightListener implements AppDetailLinearLayout.IAppdetailPagerHeightListener {
    final AppDetailActivity activity;

    AppDetailPagerHeightListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onPagerHeightChanged(int i) {
        this.activity.relatedView.setViewHeight(i);
        // Read later when the recommend view is sized on tab 2.
        this.activity.pagerHeight = i;
    }

    @Override
    public void onScrollOffsetChanged(int i) {
        if (this.activity.isPagerReady()) {
            this.activity.viewPager.getCurrentPageView().setScrollOffset(-i);
            return;
        }
        // Pager not ready yet: the offset is retried once after 50 ms through handler message 2.
        this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(2, i, 0), 50);
    }
}
