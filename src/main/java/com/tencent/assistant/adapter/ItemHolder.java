/*
 * Holds the root view, container, title and subtitle of a simple update-list row, bound to the
 * owning adapter when created.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {

    final AppUpdateListAdapter adapter;

    View rootView;

    RelativeLayout container;

    TextView title;

    TextView subtitle;

    ItemHolder(AppUpdateListAdapter appUpdateListAdapter) {
        this.adapter = appUpdateListAdapter;
    }
}
