/*
 * Retry handler for the error page: shows the WebView again, hides the error page with INVISIBLE
 * so it keeps its layout space, and reloads the current page.
 */
package com.tencent.assistant.activity;

import android.view.View;

class BrowserReloadClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserReloadClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.errorPage.setVisibility(View.INVISIBLE);
        this.activity.webView.reload();
    }
}
