package com.tencent.assistant.js;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.net.NetworkStatus;

import org.json.JSONObject;

/**
 * Bridge between web pages and the app: the page opens jsb://<interface>?<params>&callback=<function>, and after
 * running it the app calls function(resultCode, "result"), result code 0 for success, -1 for not authorized, -2 for no
 * such interface. Interfaces: getVersion, getNetworkType, openUrl(url), toast(text), close, setClickCallback
 * (registers the click callback of a button on the screen). Events are told to the page through jsbEvent(name, value):
 * load (load time in milliseconds), resume, pause. Only authorized pages (JsAuthorizer) can call interfaces and receive
 * events.
 */
public class JsBridge {

    /** The bridge version, appended to the User-Agent so the page knows it. */
    public static final int VERSION = 1;

    final Activity activity;
    final WebView webView;

    /** The range of interfaces the current page may call, null when it is not authorized. */
    private String allowed;
    /** Function name of the click callback registered by the page. */
    private String clickCallback;
    /** The screen's button that runs the click callback; shown only while the page has registered one. */
    private View clickButton;
    private long startLoadTime;
    private long loadedTime;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setClickButton(View button) {
        clickButton = button;
        updateClickButton();
    }

    public int getVersion() {
        return VERSION;
    }

    public void onResume() {
        fireEvent("resume", "");
    }

    public void onPause() {
        fireEvent("pause", "");
    }

    /** Time the page started loading. */
    public void updateStartLoadTime() {
        startLoadTime = SystemClock.elapsedRealtime();
    }

    /** Time the page finished loading. */
    public void updateLoadedTime() {
        loadedTime = SystemClock.elapsedRealtime();
    }

    /** The page has finished loading: tells the page the load time. */
    public void doPageLoadFinished() {
        fireEvent("load", String.valueOf(loadedTime - startLoadTime));
    }

    /**
     * A new page starts loading: the interfaces it may call are decided again from its address, and the old page's
     * click callback is dropped.
     */
    public void loadAuthorization(String url) {
        allowed = JsAuthorizer.getAllowed(activity, url);
        clickCallback = null;
        updateClickButton();
    }

    /** Executes a jsb:// call from the page. */
    public void invoke(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getHost();
        String callback = uri.getQueryParameter("callback");
        if (callback != null && !callback.matches("[\\w.$]+")) {
            // The callback can only be a function name; no other script may be smuggled in.
            callback = null;
        }
        if (!JsAuthorizer.isAllowed(allowed, name)) {
            callback(callback, -1, "");
        } else if ("getVersion".equals(name)) {
            callback(callback, 0, String.valueOf(VERSION));
        } else if ("getNetworkType".equals(name)) {
            callback(callback, 0, NetworkStatus.getApn().name().toLowerCase());
        } else if ("openUrl".equals(name)) {
            Bundle bundle = new Bundle();
            if (activity instanceof BaseActivity) {
                bundle.putInt("preActivityTagName", ((BaseActivity) activity).getPageId());
            }
            boolean opened = LinkJumper.jump(activity, uri.getQueryParameter("url"), bundle);
            callback(callback, 0, String.valueOf(opened));
        } else if ("toast".equals(name)) {
            Toast.makeText(activity, uri.getQueryParameter("text"), Toast.LENGTH_SHORT).show();
            callback(callback, 0, "");
        } else if ("close".equals(name)) {
            activity.finish();
        } else if ("setClickCallback".equals(name)) {
            clickCallback = callback;
            updateClickButton();
        } else {
            callback(callback, -2, "");
        }
    }

    /** A button on the screen was clicked: calls the click callback registered by the page. */
    public void clickCallback() {
        if (!TextUtils.isEmpty(clickCallback)) {
            runScript(clickCallback + "()");
        }
    }

    private void updateClickButton() {
        if (clickButton != null) {
            clickButton.setVisibility(TextUtils.isEmpty(clickCallback) ? View.GONE : View.VISIBLE);
        }
    }

    private void callback(String function, int code, String result) {
        if (!TextUtils.isEmpty(function)) {
            runScript(function + "(" + code + "," + JSONObject.quote(result) + ")");
        }
    }

    private void fireEvent(String name, String value) {
        if (allowed != null) {
            runScript("window.jsbEvent&&jsbEvent(" + JSONObject.quote(name) + "," + JSONObject.quote(value) + ")");
        }
    }

    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }
}
