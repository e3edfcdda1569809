/*
 * Click listener that opens a new BrowserActivity on one of two configured URLs, chosen by whether
 * LoginProxy reports a Wx login, and passes it as the BROWSER_URL extra.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.config.BrowserUrls;
import com.tencent.assistant.login.LoginProxy;

class BrowserOpenClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserOpenClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        // Any exception while picking the URL or starting the activity is only printed, so a click
        // can end with nothing opened.
        try {
            String url;
            if (LoginProxy.getInstance().isWxLogin()) {
                url = BrowserUrls.getWxLoginUrl();
            } else {
                url = BrowserUrls.getDefaultUrl();
            }
            Intent intent = new Intent(this.activity, BrowserActivity.class);
            intent.putExtra(BrowserActivity.BROWSER_URL, url);
            this.activity.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
