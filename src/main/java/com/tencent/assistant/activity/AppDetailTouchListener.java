package com.tencent.assistant.activity;

import android.view.View;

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
        // GONE rather than INVISIBLE, so the tips also stop taking layout space.
        this.activity.tipsView.setVisibility(View.GONE);
    }
}
