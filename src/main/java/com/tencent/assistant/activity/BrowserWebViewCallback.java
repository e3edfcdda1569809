/*
 * WebViewCallback implementation that returns the BrowserActivity as its Activity and, like the
 * chrome client, sends progress to the progress bar and titles to updateTitle.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

class BrowserWebViewCallback implements WebViewCallback {
    final BrowserActivity activity;

    BrowserWebViewCallback(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        this.activity.updateTitle(title);
    }
}
