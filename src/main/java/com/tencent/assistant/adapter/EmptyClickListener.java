/*
 * Click listener whose onClick does nothing. The adapter reference it keeps is never read here.
 */
package com.tencent.assistant.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final AppUpdateListAdapter adapter;

    EmptyClickListener(AppUpdateListAdapter appUpdateListAdapter) {
        this.adapter = appUpdateListAdapter;
    }

    public void onClick(View view) {
    }
}
