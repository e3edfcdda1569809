/*
 * Loads the detail activity's URL into its web view. It does nothing when the URL is null or
 * empty.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;

class GameInfoDetailLoadUrlRunnable implements Runnable {
    final GameInfoDetailActivity activity;

    GameInfoDetailLoadUrlRunnable(GameInfoDetailActivity owner) {
        activity = owner;
    }

    public void run() {
        if (!TextUtils.isEmpty(activity.url)) {
            activity.webView.loadUrl(activity.url);
        }
    }
}
