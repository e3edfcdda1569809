/*
 * Forwards page progress and title to the WebViewCallback. A page's fullscreen view is added over
 * the activity's decor view and kept with its callback until onHideCustomView removes it and
 * notifies WebView. Both fields are set together and cleared together, so at most one fullscreen
 * view is shown at a time.
 */
package com.tencent.assistant.apilevel;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.assistant.activity.WebViewCallback;

/**
 * WebChromeClient for SDK 14 and later: progress and title go to the callback, and when a page asks to go fullscreen
 * (such as a video) its view covers the whole window.
 */
public class FullscreenableChromeClient extends WebChromeClient {

    private final WebViewCallback callback;
    private View customView;
    private CustomViewCallback customViewCallback;

    public FullscreenableChromeClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callback.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        callback.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback viewCallback) {
        // A second request while one is showing is refused: its callback is told at once that it
        // is hidden.
        if (customView != null) {
            viewCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = viewCallback;
        ViewGroup decor = (ViewGroup) callback.getActivity().getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // With nothing shown there is nothing to remove, and customViewCallback would be null.
        if (customView == null) {
            return;
        }
        ((ViewGroup) callback.getActivity().getWindow().getDecorView()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
