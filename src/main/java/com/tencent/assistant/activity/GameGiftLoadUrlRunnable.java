/*
 * Loads the gift page only when giftUrl is non-empty. It first passes the URL and category filter
 * to JsAuthorizer, then stamps the bridge's load start time, then loads.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;

import com.tencent.assistant.js.JsAuthorizer;

class GameGiftLoadUrlRunnable implements Runnable {
    final GameGiftActivity activity;

    GameGiftLoadUrlRunnable(GameGiftActivity owner) {
        activity = owner;
    }

    public void run() {
        if (!TextUtils.isEmpty(activity.giftUrl)) {
            JsAuthorizer.authorize(activity, activity.giftUrl, activity.categoryFilter);
            activity.jsBridge.updateStartLoadTime();
            activity.webView.loadUrl(activity.giftUrl);
        }
    }
}
