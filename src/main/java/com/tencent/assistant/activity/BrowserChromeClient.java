package com.tencent.assistant.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        this.activity.progressBar.setProgress(i);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        callback.invoke(str, false, false);
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        this.activity.updateTitle(str);
    }
}
