/*
 * Click handler that puts the app-card page into its loading state and then calls reload on it, in
 * that order.
 */
package com.tencent.assistant.component;

import android.view.View;

class AppCardListPageClickListener implements View.OnClickListener {

    final AppCardListPage page;

    AppCardListPageClickListener(AppCardListPage appCardListPage) {
        this.page = appCardListPage;
    }

    public void onClick(View v) {
        this.page.showLoading();
        this.page.reload();
    }
}
