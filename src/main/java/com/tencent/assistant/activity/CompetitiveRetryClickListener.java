/*
 * Retry handler: hides the error view, shows a loading view and asks dataEngine to update its data
 * again.
 */
package com.tencent.assistant.activity;

import android.view.View;

class CompetitiveRetryClickListener implements View.OnClickListener {
    final CompetitiveTabActivity activity;

    CompetitiveRetryClickListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.errorView.setVisibility(View.GONE);
        // loadingView is created lazily, so it can still be null on the first retry.
        if (this.activity.loadingView == null) {
            this.activity.createLoadingView();
        } else {
            this.activity.loadingView.setVisibility(View.VISIBLE);
        }
        this.activity.dataEngine.updateData(false, null);
    }
}
