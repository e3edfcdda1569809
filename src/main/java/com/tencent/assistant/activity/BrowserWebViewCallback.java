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
    public void onProgressChanged(WebView webView, int i) {
        this.activity.progressBar.setProgress(i);
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        this.activity.updateTitle(str);
    }
}
