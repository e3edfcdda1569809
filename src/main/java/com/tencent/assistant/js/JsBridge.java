package com.tencent.assistant.js;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.net.NetworkStatus;

import org.json.JSONObject;

/**
 * 网页和应用之间的桥：页面打开 jsb://<接口>?<参数>&callback=<函数名>，应用执行后调用 函数名(结果码, "结果")，
 * 结果码 0 成功、-1 没有授权、-2 没有这个接口。接口：getVersion、getNetworkType、openUrl(url)、toast(text)、
 * close、setClickCallback（注册界面按钮的点击回调）。事件通过 jsbEvent(名字, 值) 告诉页面：load（加载用时毫秒）、
 * resume、pause。只有得到授权（JsAuthorizer）的页面能调用接口、收到事件
 */
public class JsBridge {

    /** 桥的版本，加在 User-Agent 后面让页面知道 */
    public static final int VERSION = 1;

    final Activity activity;
    final WebView webView;

    /** 当前页面可以调用的接口范围，null 为没有授权 */
    private String allowed;
    /** 页面注册的点击回调函数名 */
    private String clickCallback;
    private long startLoadTime;
    private long loadedTime;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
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

    /** 开始加载页面的时间 */
    public void updateStartLoadTime() {
        startLoadTime = SystemClock.elapsedRealtime();
    }

    /** 页面加载完的时间 */
    public void updateLoadedTime() {
        loadedTime = SystemClock.elapsedRealtime();
    }

    /** 页面加载完：把加载用时告诉页面 */
    public void doPageLoadFinished() {
        fireEvent("load", String.valueOf(loadedTime - startLoadTime));
    }

    /** 新页面开始加载：按它的地址重新确定能调用的接口，旧页面的点击回调作废 */
    public void loadAuthorization(String url) {
        allowed = JsAuthorizer.getAllowed(activity, url);
        clickCallback = null;
    }

    /** 执行页面的 jsb:// 调用 */
    public void invoke(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getHost();
        String callback = uri.getQueryParameter("callback");
        if (callback != null && !callback.matches("[\\w.$]+")) {
            // 回调只能是函数名，不能夹带别的脚本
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
        } else {
            callback(callback, -2, "");
        }
    }

    /** 界面上的按钮被点：调用页面注册的点击回调 */
    public void clickCallback() {
        if (!TextUtils.isEmpty(clickCallback)) {
            runScript(clickCallback + "()");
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
