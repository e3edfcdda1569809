/*
 * WebChromeClient that mirrors page load progress into the BrowserActivity's progress bar, passes
 * received titles to updateTitle, and refuses every geolocation request.
 */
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
    public void onProgressChanged(WebView webView, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The first false denies the origin and the second tells the WebView not to remember the
        // decision, so the prompt can come again.
        callback.invoke(origin, false, false);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        this.activity.updateTitle(title);
    }
}
