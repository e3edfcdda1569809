/*
 * On click, turns off edit mode and resets the edit state. It then reapplies the adapter's current
 * creating status and refreshes the list.
 */
package com.tencent.assistant.activity;

import android.view.View;

class DownloadRefreshClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadRefreshClickListener(DownloadActivity owner) {
        activity = owner;
    }

    public void onClick(View v) {
        activity.editMode = false;
        activity.resetEditState();
        activity.adapter.updateCreatingStatus(activity.adapter.getCreatingStatus());
        activity.adapter.notifyDataSetChanged();
    }
}
