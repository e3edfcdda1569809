/*
 * Click listener that hides the activity's tips view with GONE, so it frees its layout space; a
 * null tips view is ignored.
 */
package com.tencent.assistant.activity;

import android.view.View;

class CompetitiveHideClickListener implements View.OnClickListener {
    final CompetitiveTabActivity activity;

    CompetitiveHideClickListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.tipsView != null) {
            this.activity.tipsView.setVisibility(View.GONE);
        }
    }
}
