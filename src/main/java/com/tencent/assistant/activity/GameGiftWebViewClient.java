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

class GameGiftWebViewClient extends WebViewClient {
    final GameGiftActivity activity;

    GameGiftWebViewClient(GameGiftActivity owner) {
        activity = owner;
    }

    /**
     * Returns true when the URL was dealt with here, and false to let the web view load it.
     * handled starts true and is cleared only in the blank-page and unresolved-link cases.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // An empty or null URL returns false, so the web view handles it itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Web URLs keep the default WebViewClient behaviour.
        if (url.startsWith("http") || url.startsWith("https")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Bridge calls are passed whole to the JS bridge and count as handled.
        if (url.startsWith("jsb://")) {
            activity.jsBridge.invoke(url);
        } else if (url.equals("about:blank;") || url.equals("about:blank")) {
            // On API level 11 and above, about:blank returns false and loads normally. Below that
            // it counts as handled.
            if (Build.VERSION.SDK_INT >= 11) {
                handled = false;
            }
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // If LinkJumper reports it cannot handle the intent, false is returned and the web
            // view tries the URL itself.
            if (LinkJumper.canHandle(view.getContext(), intent)) {
                Bundle bundle;
                // The app's own scheme is routed internally instead of through the system
                if (intent.getScheme() == null || !intent.getScheme().equals("tmast")) {
                    intent.putExtra("preActivityTagName", activity.getStatPageId());
                    view.getContext().startActivity(intent);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("preActivityTagName", activity.getStatPageId());
                    LinkJumper.jump(activity, url, bundle);
                }
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Each page start shows the progress bar and the web view. Only http and https pages load
     * bridge authorization.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.setWebViewVisible(true);
        if (url.startsWith("http") || url.startsWith("https")) {
            activity.jsBridge.loadAuthorization(url);
        }
    }

    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * The error view gets code 2 while the network is active and code 3 when it is not.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (NetworkStatus.isNetworkActive()) {
            activity.showError(2);
        } else {
            activity.showError(3);
        }
    }
}
