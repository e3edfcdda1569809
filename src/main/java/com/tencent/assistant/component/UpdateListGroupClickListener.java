/*
 * Group click handler for the update list that stores the clicked group position on the list view.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.ExpandableListView;

class UpdateListGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final UpdateListView updateListView;

    UpdateListGroupClickListener(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.updateListView.clickedGroup = groupPosition;
        // Returning true marks the click as handled, so ExpandableListView does not expand or
        // collapse the group itself.
        return true;
    }
}
