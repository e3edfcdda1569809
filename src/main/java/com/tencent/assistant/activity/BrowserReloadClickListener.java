package com.tencent.assistant.activity;

import android.view.View;

class BrowserReloadClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserReloadClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.setVisibility(0);
        this.activity.errorPage.setVisibility(4);
        this.activity.webView.reload();
    }
}
