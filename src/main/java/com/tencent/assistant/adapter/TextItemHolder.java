/*
 * Update-list row holder that adds one extra text view to the shared row views and keeps its
 * adapter a second time.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

class TextItemHolder extends BaseItemHolder {

    TextView extraText;

    final AppUpdateListAdapter ownerAdapter;

    TextItemHolder(AppUpdateListAdapter appUpdateListAdapter) {
        super(appUpdateListAdapter);
        this.ownerAdapter = appUpdateListAdapter;
    }
}
