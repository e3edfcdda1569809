package com.tencent.assistant.activity;

import android.view.View;

/**
 * Swaps the error page for the web view and reloads the current page.
 */
class GameGiftReloadClickListener implements View.OnClickListener {
    final GameGiftActivity activity;

    GameGiftReloadClickListener(GameGiftActivity owner) {
        activity = owner;
    }

    public void onClick(View v) {
        activity.webView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the error page keeps its layout space.
        activity.errorPage.setVisibility(View.INVISIBLE);
        activity.webView.reload();
    }
}
