/*
 * Runnable that calls notifyDataSetChanged on the download adapter, making the list rebind its
 * rows.
 */
package com.tencent.assistant.activity;

class DownloadRefreshRunnable implements Runnable {
    final DownloadActivity activity;

    DownloadRefreshRunnable(DownloadActivity owner) {
        activity = owner;
    }

    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
