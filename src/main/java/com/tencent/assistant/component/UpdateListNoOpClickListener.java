/*
 * Click listener that keeps a reference to the update list view but does nothing when clicked.
 */
package com.tencent.assistant.component;

import android.view.View;

class UpdateListNoOpClickListener implements View.OnClickListener {

    final UpdateListView updateListView;

    UpdateListNoOpClickListener(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public void onClick(View view) {
    }
}
