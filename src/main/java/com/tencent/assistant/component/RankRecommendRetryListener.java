/*
 * On a retry click, switches the page to its loading view and then reloads the page.
 */
package com.tencent.assistant.component;

import android.view.View;

class RankRecommendRetryListener implements View.OnClickListener {

    final RankRecommendListPage page;

    RankRecommendRetryListener(RankRecommendListPage rankRecommendListPage) {
        this.page = rankRecommendListPage;
    }

    public void onClick(View view) {
        this.page.showView(this.page.loadingView);
        this.page.reload();
    }
}
