/*
 * Saves the tapped group position on the activity and returns true, which stops the list from
 * expanding or collapsing the group.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

class DownloadGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DownloadActivity activity;

    DownloadGroupClickListener(DownloadActivity owner) {
        activity = owner;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.groupPosition = groupPosition;
        return true;
    }
}
