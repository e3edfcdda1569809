/*
 * Routes clicks on the web view footer's back, forward and refresh images to the matching
 * footerListener callback, chosen by view id.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.qrom.tms.appstore.R;

class WebViewFooterClickListener implements View.OnClickListener {

    final WebViewFooter footer;

    WebViewFooterClickListener(WebViewFooter webViewFooter) {
        this.footer = webViewFooter;
    }

    public void onClick(View v) {
        // With no footerListener set, every click is dropped. Other view ids are ignored as well.
        if (this.footer.footerListener != null) {
            switch (v.getId()) {
                case R.id.webview_back_img:
                    this.footer.footerListener.onBack();
                    return;
                case R.id.webview_forward_img:
                    this.footer.footerListener.onForward();
                    return;
                case R.id.webview_fresh_img:
                    this.footer.footerListener.onRefresh();
                    return;
                default:
                    return;
            }
        }
    }
}
