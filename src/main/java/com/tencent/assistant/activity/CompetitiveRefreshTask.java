/*
 * UI-thread task, posted when the local APK list finishes loading, that refreshes the activity's
 * list adapter if it exists.
 */
package com.tencent.assistant.activity;

class CompetitiveRefreshTask implements Runnable {
    final CompetitiveLocalResListener listener;

    CompetitiveRefreshTask(CompetitiveLocalResListener competitiveLocalResListener) {
        this.listener = competitiveLocalResListener;
    }

    @Override
    public void run() {
        if (this.listener.activity.listAdapter != null) {
            this.listener.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
