/*
 * Runs on the UI thread after a local APK change and tells each of the rank activity's three tab
 * adapters to redraw. Each adapter is checked on its own, so adapters that are still null are
 * skipped. Once the activity is finishing, nothing is refreshed.
 */
package com.tencent.assistant.activity;

class RankListRefreshRunnable implements Runnable {
    final LocalApkChangeListener listener;

    RankListRefreshRunnable(LocalApkChangeListener listenerVal) {
        listener = listenerVal;
    }

    @Override
    public void run() {
        if (listener.activity.firstTabAdapter != null && !listener.activity.isFinishing()) {
            listener.activity.firstTabAdapter.notifyDataSetChanged();
        }

        if (listener.activity.secondTabAdapter != null && !listener.activity.isFinishing()) {
            listener.activity.secondTabAdapter.notifyDataSetChanged();
        }

        if (listener.activity.thirdTabAdapter != null && !listener.activity.isFinishing()) {
            listener.activity.thirdTabAdapter.notifyDataSetChanged();
        }
    }
}
