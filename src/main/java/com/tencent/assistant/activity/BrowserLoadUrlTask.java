/*
 * Runnable that loads the activity's url into its WebView, and does nothing at all when the url is
 * null or empty.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;

import com.tencent.assistant.js.JsAuthorizer;

class BrowserLoadUrlTask implements Runnable {
    final BrowserActivity activity;

    BrowserLoadUrlTask(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.activity.url)) {
            // Authorization comes first; jsBridge and webView are null-checked separately, so
            // either may be absent without stopping the other steps.
            JsAuthorizer.authorize(this.activity, this.activity.url, this.activity.jsAuthParam);
            if (this.activity.jsBridge != null) {
                this.activity.jsBridge.updateStartLoadTime();
            }
            if (this.activity.webView != null) {
                this.activity.webView.loadUrl(this.activity.url);
            }
        }
    }
}
