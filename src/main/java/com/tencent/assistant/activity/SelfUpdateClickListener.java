/*
 * Click listener bound to the self-update activity. Its onClick does nothing, so clicks on views
 * that use it have no effect.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SelfUpdateClickListener implements View.OnClickListener {
    final SelfUpdateActivity activity;

    SelfUpdateClickListener(SelfUpdateActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onClick(View view) {
    }
}
