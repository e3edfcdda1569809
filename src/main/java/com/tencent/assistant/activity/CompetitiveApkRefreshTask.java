/*
 * UI-thread task, posted on a local APK change, that calls notifyDataSetChanged on the activity's
 * list adapter when one exists.
 */
package com.tencent.assistant.activity;

class CompetitiveApkRefreshTask implements Runnable {
    final CompetitiveLocalResListener listener;

    CompetitiveApkRefreshTask(CompetitiveLocalResListener competitiveLocalResListener) {
        this.listener = competitiveLocalResListener;
    }

    @Override
    public void run() {
        if (this.listener.activity.listAdapter != null) {
            this.listener.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
