package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;

/**
 * Hides the tips view on any intercepted touch.
 */
class AppDetailTouchListener implements AppDetailLinearLayout.IOnInterceptTouchEventListener {
    final AppDetailActivity activity;

    AppDetailTouchListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onInterceptTouch() {
        // 8 is View.GONE, so the tips also stop taking layout space.
        this.activity.tipsView.setVisibility(8);
    }
}
