/*
 * Retry handler. It shows the web view, hides the error page while keeping its layout space, and
 * reloads the current page.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GameInfoDetailReloadClickListener implements View.OnClickListener {
    final GameInfoDetailActivity activity;

    GameInfoDetailReloadClickListener(GameInfoDetailActivity owner) {
        activity = owner;
    }

    public void onClick(View v) {
        activity.webView.setVisibility(View.VISIBLE);
        activity.errorPage.setVisibility(View.INVISIBLE);
        activity.webView.reload();
    }
}
