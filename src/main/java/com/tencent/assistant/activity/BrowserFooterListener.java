/*
 * Footer button handler for the browser's WebView: refresh, forward and back each first call
 * setNavigating(true) on the activity, then run the matching WebView reload or history move.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.WebViewFooter;

class BrowserFooterListener implements WebViewFooter.IWebViewFooterListener {
    final BrowserActivity activity;

    BrowserFooterListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.setNavigating(true);
        this.activity.webView.reload();
    }

    @Override
    public void onForward() {
        this.activity.setNavigating(true);
        this.activity.webView.goForward();
    }

    @Override
    public void onBack() {
        this.activity.setNavigating(true);
        this.activity.webView.goBack();
    }
}
