/*
 * Sets the adapter's creating-task status to FAIL, then notifies the adapter so the rows redraw
 * with that status.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter.CreatingTaskStatusEnum;

class DownloadFailRefreshRunnable implements Runnable {
    final DownloadActivity activity;

    DownloadFailRefreshRunnable(DownloadActivity owner) {
        activity = owner;
    }

    public void run() {
        activity.adapter.updateCreatingStatus(CreatingTaskStatusEnum.FAIL);
        activity.adapter.notifyDataSetChanged();
    }
}
