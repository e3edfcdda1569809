/*
 * On a retry click, shows the page's loading state and then reloads the page. Each click starts a
 * new reload.
 */
package com.tencent.assistant.component;

import android.view.View;

class RankClassicRetryListener implements View.OnClickListener {

    final RankClassicListPage page;

    RankClassicRetryListener(RankClassicListPage rankClassicListPage) {
        this.page = rankClassicListPage;
    }

    public void onClick(View view) {
        this.page.showLoading();
        this.page.reload();
    }
}
