/*
 * Puts the download list's creating status into FAIL and calls notifyDataSetChanged, making the
 * list rebind its rows with it.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter.CreatingTaskStatusEnum;

class DownloadFailRunnable implements Runnable {
    final DownloadActivity activity;

    DownloadFailRunnable(DownloadActivity owner) {
        activity = owner;
    }

    public void run() {
        activity.adapter.updateCreatingStatus(CreatingTaskStatusEnum.FAIL);
        activity.adapter.notifyDataSetChanged();
    }
}
