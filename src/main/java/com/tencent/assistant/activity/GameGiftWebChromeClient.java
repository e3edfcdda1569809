/*
 * Chrome client for the gift web view. It copies load progress, 0 to 100, onto the activity's
 * progress bar and ignores received page titles.
 */
package com.tencent.assistant.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GameGiftWebChromeClient extends WebChromeClient {
    final GameGiftActivity activity;

    GameGiftWebChromeClient(GameGiftActivity owner) {
        activity = owner;
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
