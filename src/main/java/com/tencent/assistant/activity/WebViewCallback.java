/*
 * Callback contract supplying an Activity plus hooks for WebView load progress and page titles;
 * BrowserWebViewCallback implements it for BrowserActivity.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.jg.EType;
import com.jg.JgClassChecked;

@JgClassChecked(author = 71024, fComment = "\u786e\u8ba4\u5df2\u8fdb\u884c\u5b89\u5168\u6821\u9a8c", lastDate = "20140527", level = 1, reviewer = 89182, vComment = EType.JSEXECUTECHECK)
public interface WebViewCallback {
    Activity getActivity();

    void onProgressChanged(WebView webView, int progress);

    void onReceivedTitle(WebView webView, String title);
}
