/*
 * Click listener that starts AppTreasureBoxActivity with an explicit Intent, using the DActivity
 * both as the Intent's context and as the launcher.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

class DActivityTreasureClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityTreasureClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AppTreasureBoxActivity.class);
        this.activity.startActivity(intent);
    }
}
