package com.tencent.assistant.activity;

/**
 * When the local APKs change, redraws the search results on the UI thread so row state buttons show the new state.
 */
class AppSearchApkChangedRunnable implements Runnable {

    final AppSearchLocalApkListener listener;

    AppSearchApkChangedRunnable(AppSearchLocalApkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.activity.isFinishing()) {
            listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
