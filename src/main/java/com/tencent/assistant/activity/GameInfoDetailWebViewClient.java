package com.tencent.assistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.net.NetworkStatus;

/**
 * 游戏资讯网页的链接分流：http(s) 留在网页里，tmast:// 交给 LinkJumper，其他协议交给能打开的应用；
 * 这个界面没有 JS 桥，jsb:// 调用不执行。加载时显示进度条，失败时显示错误页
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
        activity.progressBar.setVisibility(0);
    }

    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(8);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 有网络时是加载失败（2），没有网络时是网络断开（3）
        GameInfoDetailActivity.access$700(activity, NetworkStatus.isNetworkActive() ? 2 : 3);
    }
}
