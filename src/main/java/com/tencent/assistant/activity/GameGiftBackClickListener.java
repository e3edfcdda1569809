/*
 * Back button handler. It steps back in the web view's history when possible, and otherwise
 * finishes the activity, including when the web view is null.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GameGiftBackClickListener implements View.OnClickListener {
    final GameGiftActivity activity;

    GameGiftBackClickListener(GameGiftActivity owner) {
        activity = owner;
    }

    public void onClick(View v) {
        if (activity.webView == null || !activity.webView.canGoBack()) {
            activity.finish();
        } else {
            activity.webView.goBack();
        }
    }
}
