/*
 * UI-thread task that refreshes the app and game adapters of the activity behind the listener,
 * skipping any adapter that is null and both when the activity is finishing.
 */
package com.tencent.assistant.activity;

class CategoryTabRefreshTask implements Runnable {
    final CategoryTabLocalApkListener listener;

    CategoryTabRefreshTask(CategoryTabLocalApkListener categoryTabLocalApkListener) {
        this.listener = categoryTabLocalApkListener;
    }

    @Override
    public void run() {
        if (!(this.listener.activity.appAdapter == null || this.listener.activity.isFinishing())) {
            this.listener.activity.appAdapter.notifyDataSetChanged();
        }
        if (this.listener.activity.gameAdapter != null && !this.listener.activity.isFinishing()) {
            this.listener.activity.gameAdapter.notifyDataSetChanged();
        }
    }
}
