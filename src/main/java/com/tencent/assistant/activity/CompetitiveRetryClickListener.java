package com.tencent.assistant.activity;

import android.view.View;

class CompetitiveRetryClickListener implements View.OnClickListener {
    final CompetitiveTabActivity activity;

    CompetitiveRetryClickListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.errorView.setVisibility(8);
        if (this.activity.loadingView == null) {
            this.activity.createLoadingView();
        } else {
            this.activity.loadingView.setVisibility(0);
        }
        this.activity.dataEngine.updateData(false, null);
    }
}
