package com.tencent.assistant.js;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网页调用 jsb:// 接口的授权：应用自己的服务器和 webview 配置白名单里的域名可信，
 * 界面在可信地址上打开时，它里面可信的页面可以调用给出的接口（"ALL" 为全部，或逗号分隔的接口名）
 */
public class JsAuthorizer {

    public static final String ALL = "ALL";

    /** 服务器下发的 webview 配置（{"whitelist":["域名", ...]}）在设置里的键 */
    static final String KEY_WEBVIEW_CONFIG = "key_webview_config_json";

    /** 各界面得到授权的接口范围 */
    private static final Map<Activity, String> filters = new WeakHashMap<Activity, String>();

    /** 界面打开 url 之前调用：url 可信时授权 filter 里的接口（空为 ALL），否则这个界面不能调用接口 */
    public static void authorize(Activity activity, String url, String filter) {
        synchronized (filters) {
            if (isTrusted(url)) {
                filters.put(activity, TextUtils.isEmpty(filter) ? ALL : filter);
            } else {
                filters.remove(activity);
            }
        }
    }

    /** 界面里的页面 url 可以调用的接口范围；界面没有授权或页面不可信时为 null */
    public static String getAllowed(Activity activity, String url) {
        synchronized (filters) {
            return isTrusted(url) ? filters.get(activity) : null;
        }
    }

    /** 接口 name 在范围 filter 里吗 */
    public static boolean isAllowed(String filter, String name) {
        if (filter == null || name == null) {
            return false;
        }
        if (ALL.equals(filter)) {
            return true;
        }
        for (String item : filter.split(",")) {
            if (name.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /** http(s) 地址的域名是应用的服务器，或在白名单里（含子域名） */
    static boolean isTrusted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            return false;
        }
        if (host.equalsIgnoreCase(Uri.parse(SettingsManager.getInstance().getServerAddress()).getHost())) {
            return true;
        }
        try {
            String json = SettingsManager.getInstance().getString(KEY_WEBVIEW_CONFIG, "");
            JSONArray list = TextUtils.isEmpty(json) ? null : new JSONObject(json).optJSONArray("whitelist");
            for (int i = 0; list != null && i < list.length(); i++) {
                String domain = list.optString(i);
                if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
