/*
 * Receives layout callbacks from the detail page's linear layout. A height change resizes the
 * related-apps view and is saved as pagerHeight, which the scroll listener later gives to the
 * recommend view. A scroll offset goes to the current pager page, or is retried once through the
 * UI handler if the pager is not ready yet.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;

class AppDetailPagerHeightListener implements AppDetailLinearLayout.IAppdetailPagerHeightListener {
    final AppDetailActivity activity;

    AppDetailPagerHeightListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onPagerHeightChanged(int height) {
        // relatedView is used without a null check, unlike the scroll listener's access to it.
        this.activity.relatedView.setViewHeight(height);
        this.activity.pagerHeight = height;
    }

    @Override
    public void onScrollOffsetChanged(int offset) {
        if (this.activity.isPagerReady()) {
            this.activity.viewPager.getCurrentPageView().setScrollOffset(-offset);
            return;
        }
        // The retry is message 2 after 50 ms. AppDetailHandler applies the offset only if the
        // pager is ready by then; otherwise it is lost.
        this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(2, offset, 0), 50);
    }
}
