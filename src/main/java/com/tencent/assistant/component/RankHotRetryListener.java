/*
 * On a retry click, shows the page's loading state and then reloads the page.
 */
package com.tencent.assistant.component;

import android.view.View;

class RankHotRetryListener implements View.OnClickListener {

    final RankHotListPage page;

    RankHotRetryListener(RankHotListPage rankHotListPage) {
        this.page = rankHotListPage;
    }

    public void onClick(View view) {
        this.page.showLoading();
        this.page.reload();
    }
}
