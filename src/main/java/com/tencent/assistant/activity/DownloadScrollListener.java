package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

/**
 * Hides the tip once the list is back at the top, and refreshes download status on every scroll.
 */
class DownloadScrollListener extends ListViewScrollListener {
    final DownloadActivity activity;

    DownloadScrollListener(DownloadActivity owner) {
        activity = owner;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Does nothing until both views exist, for example during setup or after teardown.
        if (activity.tipView != null && activity.listView != null) {
            if (firstVisibleItem == 0) {
                // GONE rather than INVISIBLE, so the tip takes no space at the top of the list.
                activity.tipView.setVisibility(View.GONE);
            }
            // Runs for every scroll callback, not only when the list reaches the top.
            activity.refreshStatus();
        }
    }
}
