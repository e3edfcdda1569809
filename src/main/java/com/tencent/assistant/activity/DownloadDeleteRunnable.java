/*
 * Background task, started by DownloadDeleteClickListener, that removes one download from
 * DownloadManager by its ticket.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;

class DownloadDeleteRunnable implements Runnable {
    final DownloadInfo downloadInfo;
    final DownloadDeleteClickListener clickListener;

    DownloadDeleteRunnable(DownloadDeleteClickListener listener, DownloadInfo downInfo) {
        clickListener = listener;
        downloadInfo = downInfo;
    }

    public void run() {
        // downloadInfo must be non-null. The click listener creates this task only after a
        // successful lookup.
        DownloadManager.getInstance().deleteDownload(downloadInfo.downloadTicket, false, true);
    }
}
