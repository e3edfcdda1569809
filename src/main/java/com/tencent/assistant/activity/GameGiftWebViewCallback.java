/*
 * Hands the gift activity to web view code. getActivity returns it, each received title goes to
 * onUrlChanged, and each progress value goes straight to the activity's progress bar.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

class GameGiftWebViewCallback implements WebViewCallback {
    final GameGiftActivity activity;

    GameGiftWebViewCallback(GameGiftActivity owner) {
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
