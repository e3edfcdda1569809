/*
 * Click handler on the second-level title bar that opens HelperFeedbackActivity, using the title
 * view's context both to build the intent and to start it.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.HelperFeedbackActivity;

class HelperFeedbackClickListener implements View.OnClickListener {

    final SecondNavigationTitleView titleView;

    HelperFeedbackClickListener(SecondNavigationTitleView titleView) {
        this.titleView = titleView;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.titleView.context, HelperFeedbackActivity.class);
        this.titleView.context.startActivity(intent);
    }
}
