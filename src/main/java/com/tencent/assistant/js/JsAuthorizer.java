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
 * Authorization for web pages calling jsb:// interfaces: the app's own server and the domains in the webview config
 * whitelist are trusted. When a screen is opened on a trusted address, the trusted pages in it may call the given
 * interfaces ("ALL" for all, or comma-separated interface names).
 */
public class JsAuthorizer {

    public static final String ALL = "ALL";

    /** The settings key of the webview config sent by the server ({"whitelist":["domain", ...]}). */
    static final String KEY_WEBVIEW_CONFIG = "key_webview_config_json";

    /** The interface scope each screen has been authorized for. */
    private static final Map<Activity, String> filters = new WeakHashMap<Activity, String>();

    /**
     * Called before a screen opens url: if url is trusted, authorizes the interfaces in filter (empty for ALL), otherwise
     * this screen may call no interface.
     */
    public static void authorize(Activity activity, String url, String filter) {
        synchronized (filters) {
            if (isTrusted(url)) {
                filters.put(activity, TextUtils.isEmpty(filter) ? ALL : filter);
            } else {
                filters.remove(activity);
            }
        }
    }

    /** The interface scope page url in the screen may call; null if the screen is unauthorized or the page untrusted. */
    public static String getAllowed(Activity activity, String url) {
        synchronized (filters) {
            return isTrusted(url) ? filters.get(activity) : null;
        }
    }

    /** Whether interface name is within scope filter. */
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

    /** The http(s) address's domain is the app's server or is in the whitelist (subdomains included). */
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
