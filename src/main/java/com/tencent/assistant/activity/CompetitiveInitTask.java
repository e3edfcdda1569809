/*
 * Runnable that sets up the activity in a fixed order: views, header, then listeners, and only
 * then loads the first page.
 */
package com.tencent.assistant.activity;

class CompetitiveInitTask implements Runnable {
    final CompetitiveTabActivity activity;

    CompetitiveInitTask(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override
    public void run() {
        this.activity.initViews();
        this.activity.initHeader();
        this.activity.initListeners();
        this.activity.loadFirstPage();
    }
}
