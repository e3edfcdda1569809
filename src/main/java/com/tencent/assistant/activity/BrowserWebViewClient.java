package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.assistant.utils.NumberFormatUtils;

class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.updateFooterButtons();
        this.activity.setPageLoaded(true);
        if (this.activity.jsBridge != null) {
            this.activity.jsBridge.updateLoadedTime();
            this.activity.jsBridge.doPageLoadFinished();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.updateFooterButtons();
        this.activity.setPageLoaded(false);
        // The http prefix also matches https; authorization is requested only when a bridge
        // exists.
        if ((url.startsWith("http") || url.startsWith("https")) && this.activity.jsBridge != null) {
            this.activity.jsBridge.loadAuthorization(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            if (url.startsWith("jsb://")) {
                if (this.activity.jsBridge != null) {
                    this.activity.jsBridge.invoke(url);
                }
                return true;
            } else if (!url.equals("about:blank;") && !url.equals("about:blank")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Schemes LinkJumper cannot handle go back to the WebView.
                if (!LinkJumper.canHandle(webView.getContext(), intent)) {
                    return false;
                }
                String scheme = intent.getScheme();
                // Non-tmast schemes start an activity directly, tagged with this page's id;
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
                if (scheme == null || !scheme.equals("tmast")) {
                    intent.putExtra("preActivityTagName", this.activity.getPageId());
                    if (!(this.activity.context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    this.activity.context.startActivity(intent);
                    return true;
                }
                // tmast links are tagged with a non-zero scene query value, so scene=5 gives 5,
                // while scene=0 falls back to getPageId().
                Bundle bundle = new Bundle();
                int scene = NumberFormatUtils.parseInt(uri.getQueryParameter("scene"), 0);
                if (scene != 0) {
                    bundle.putInt("preActivityTagName", scene);
                } else {
                    bundle.putInt("preActivityTagName", this.activity.getPageId());
                }
                LinkJumper.jump(this.activity.context, url, bundle);
                return true;
            } else if (Build.VERSION.SDK_INT >= 11) {
                return false;
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Error page type 3 is shown without an active network, type 2 otherwise; the super call
        // runs first.
        if (!NetworkStatus.isNetworkActive()) {
            this.activity.showErrorPage(3);
        } else {
            this.activity.showErrorPage(2);
        }
    }
}
