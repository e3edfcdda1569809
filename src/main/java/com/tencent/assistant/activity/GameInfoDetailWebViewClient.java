package com.tencent.assistant.activity;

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

/**
 * Routes the links of the game news web page: http(s) stays in the page, tmast:// goes to LinkJumper, other schemes go
 * to an app that can open them; this screen has no JS bridge, so jsb:// calls are not run. Shows the progress bar while
 * loading and the error page on failure.
 */
class GameInfoDetailWebViewClient extends WebViewClient {
    final GameInfoDetailActivity activity;

    GameInfoDetailWebViewClient(GameInfoDetailActivity owner) {
        activity = owner;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (url.startsWith("jsb://")) {
            return true;
        }
        if (url.equals("about:blank;") || url.equals("about:blank")) {
            return Build.VERSION.SDK_INT < 11;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (!LinkJumper.canHandle(view.getContext(), intent)) {
            return false;
        }
        if ("tmast".equals(intent.getScheme())) {
            Bundle bundle = new Bundle();
            bundle.putInt("preActivityTagName", activity.getStatPageId());
            LinkJumper.jump(activity, url, bundle);
        } else {
            intent.putExtra("preActivityTagName", activity.getStatPageId());
            activity.startActivity(intent);
        }
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // With a network it is a load failure (2), without one a network disconnection (3).
        activity.showError(NetworkStatus.isNetworkActive() ? 2 : 3);
    }
}
