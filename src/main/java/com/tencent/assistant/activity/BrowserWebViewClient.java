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
    public void onPageFinished(WebView webView, String str) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.updateFooterButtons();
        this.activity.setPageLoaded(true);
        if (this.activity.jsBridge != null) {
            this.activity.jsBridge.updateLoadedTime();
            this.activity.jsBridge.doPageLoadFinished();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.updateFooterButtons();
        this.activity.setPageLoaded(false);
        if ((str.startsWith("http") || str.startsWith("https")) && this.activity.jsBridge != null) {
            this.activity.jsBridge.loadAuthorization(str);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!str.startsWith("http") && !str.startsWith("https")) {
            if (str.startsWith("jsb://")) {
                if (this.activity.jsBridge != null) {
                    this.activity.jsBridge.invoke(str);
                }
                return true;
            } else if (!str.equals("about:blank;") && !str.equals("about:blank")) {
                Uri parse = Uri.parse(str);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                if (!LinkJumper.canHandle(webView.getContext(), intent)) {
                    return false;
                }
                String scheme = intent.getScheme();
                if (scheme == null || !scheme.equals("tmast")) {
                    intent.putExtra("preActivityTagName", this.activity.getPageId());
                    if (!(this.activity.context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    this.activity.context.startActivity(intent);
                    return true;
                }
                Bundle bundle = new Bundle();
                int scene = NumberFormatUtils.parseInt(parse.getQueryParameter("scene"), 0);
                if (scene != 0) {
                    bundle.putInt("preActivityTagName", scene);
                } else {
                    bundle.putInt("preActivityTagName", this.activity.getPageId());
                }
                LinkJumper.jump(this.activity.context, str, bundle);
                return true;
            } else if (Build.VERSION.SDK_INT >= 11) {
                return false;
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        if (!NetworkStatus.isNetworkActive()) {
            this.activity.showErrorPage(3);
        } else {
            this.activity.showErrorPage(2);
        }
    }
}
