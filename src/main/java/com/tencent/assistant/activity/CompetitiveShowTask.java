/*
 * Runnable that makes the activity's tips view VISIBLE, the counterpart of the hide click
 * listener.
 */
package com.tencent.assistant.activity;

import android.view.View;

class CompetitiveShowTask implements Runnable {
    final CompetitiveTabActivity activity;

    CompetitiveShowTask(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override
    public void run() {
        this.activity.tipsView.setVisibility(View.VISIBLE);
    }
}
