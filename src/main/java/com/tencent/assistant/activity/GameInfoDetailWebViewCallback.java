/*
 * Bridges web view events to the detail activity. getActivity returns the activity, titles are
 * passed to onUrlChanged, and each progress value sets the activity's progress bar.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

class GameInfoDetailWebViewCallback implements WebViewCallback {
    final GameInfoDetailActivity activity;

    GameInfoDetailWebViewCallback(GameInfoDetailActivity owner) {
        activity = owner;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onReceivedTitle(WebView view, String title) {
        activity.onUrlChanged(title);
    }

    public void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
    }
}
