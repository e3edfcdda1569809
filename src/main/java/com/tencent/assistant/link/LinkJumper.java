/*
 * Turns a link into an Intent and starts it. jump reduces its input to a Uri, getIntent maps
 * scheme and host to a target, and canHandle asks the package manager whether anything resolves
 * it; only then are the caller's extras merged and the screen started. getIntent and canHandle
 * call each other: http links are tested against the browser screen, and canHandle first turns a
 * tmast Intent back into its in-app screen. TABS and SCREENS are filled once at class load and
 * only read afterwards.
 */
package com.tencent.assistant.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.activity.DActivity;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.GameCategoryTabListActivity;
import com.tencent.assistant.activity.GameGiftActivity;
import com.tencent.assistant.activity.GameInfoDetailActivity;
import com.tencent.assistant.activity.GameInfoListActivity;
import com.tencent.assistant.activity.GameListForQQActivity;
import com.tencent.assistant.activity.GameSubjectCategoryActivity;
import com.tencent.assistant.activity.GameTopicActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.PluginDetailActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.activity.SpecailTopicActivity;
import com.tencent.assistant.activity.SpecailTopicDetailActivity;
import com.tencent.assistant.activity.SpecialActivity;
import com.tencent.assistant.activity.TencentAppListActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ActionUrl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Link jumps: tmast://<host>?<params> opens a screen in the app, http(s) opens the built-in browser, and other schemes
 * go to an app that can handle them.
 */
public class LinkJumper {

    /**
     * Matched exactly against Uri.getScheme(), so only this lower-case spelling is routed in-app;
     * any other scheme falls through to ACTION_VIEW.
     */
    static final String SCHEME = "tmast";
    static final String ACTIVITY_PACKAGE = "com.tencent.assistant.activity.";
    /**
     * Extra that carries the page address to the browser screen; it is set both for http(s) links
     * and for the webview host.
     */
    static final String BROWSER_URL = "com.tencent.assistant.BROWSER_URL";
    /** Tab to switch to when opening the main screen ("tab0".."tab4"). */
    public static final String TAB = "com.tencent.assistant.TAB";

    /** Hosts of the main screen's tabs, the index being the tab number (same order as MainActivity.TAB_ACTIVITIES). */
    static final List<String> TABS = Arrays.asList("competitive", "rank", "category", "software", "assistant");

    /** Host of a tmast link -> class name of its screen. */
    static final Map<String, String> SCREENS = new HashMap<String, String>();

    static {
        // Hosts are matched case-sensitively with get(). A host missing here makes getIntent
        // return null and jump return false. The webview host and plain http(s) links reach the
        // same browser screen.
        SCREENS.put("appdetails", AppDetailActivity.class.getName());
        SCREENS.put("webview", BrowserActivity.class.getName());
        SCREENS.put("search", AppSearchActivity.class.getName());
        SCREENS.put("gamecategory", GameCategoryTabListActivity.class.getName());
        SCREENS.put("gametopic", GameTopicActivity.class.getName());
        SCREENS.put("gamesubject", GameSubjectCategoryActivity.class.getName());
        SCREENS.put("gamegift", GameGiftActivity.class.getName());
        SCREENS.put("gameinfo", GameInfoDetailActivity.class.getName());
        SCREENS.put("gamenews", GameInfoListActivity.class.getName());
        SCREENS.put("gamelist", GameListForQQActivity.class.getName());
        SCREENS.put("special", SpecialActivity.class.getName());
        SCREENS.put("topic", SpecailTopicActivity.class.getName());
        SCREENS.put("topicdetail", SpecailTopicDetailActivity.class.getName());
        SCREENS.put("ownapps", TencentAppListActivity.class.getName());
        SCREENS.put("update", UpdateListActivity.class.getName());
        SCREENS.put("download", DownloadActivity.class.getName());
        SCREENS.put("apkmgr", ApkMgrActivity.class.getName());
        SCREENS.put("installed", InstalledAppManagerActivity.class.getName());
        SCREENS.put("setting", SettingActivity.class.getName());
        SCREENS.put("debug", DActivity.class.getName());
        SCREENS.put("plugindetail", PluginDetailActivity.class.getName());
    }

    public static boolean jump(Context context, ActionUrl actionUrl, Bundle bundle) {
        return actionUrl != null && jump(context, actionUrl.url, bundle);
    }

    public static boolean jump(Context context, String url, Bundle bundle) {
        return !TextUtils.isEmpty(url) && jump(context, Uri.parse(url), bundle);
    }

    /**
     * Opens the link; returns false when no screen can open it. The extras in bundle (preActivityTagName, ACTION_URL,
     * etc.) go to the target with the Intent.
     */
    public static boolean jump(Context context, Uri uri, Bundle bundle) {
        // This is null for an unknown tmast host; canHandle then returns false, so nothing is
        // started.
        Intent intent = getIntent(context, uri);
        if (!canHandle(context, intent)) {
            return false;
        }
        // Extras are added after getIntent, so a bundle key with the same name as a query
        // parameter replaces the link's value.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android requires a new task when an activity is started from a non-Activity context such
        // as an application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** True when a screen can open this Intent; a tmast link is judged by its in-app screen. */
    public static boolean canHandle(Context context, Intent intent) {
        // Intents from getIntent carry no tmast data, so this only rewrites Intents built
        // elsewhere with a tmast Uri. An unknown host becomes null and yields false.
        if (intent != null && SCHEME.equals(intent.getScheme())) {
            intent = getIntent(context, intent.getData());
        }
        // MATCH_DEFAULT_ONLY means an implicit Intent needs a target that accepts the default
        // category.
        return intent != null
                && context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /** The Intent for a link; null for an unknown tmast host. */
    static Intent getIntent(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Intent browser = new Intent(context, BrowserActivity.class).putExtra(BROWSER_URL, uri.toString());
            // The browser Intent is explicit and has no data, so this canHandle call does not loop
            // back into getIntent. When the browser screen cannot be resolved, the link is offered
            // to other apps.
            return canHandle(context, browser) ? browser : new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!SCHEME.equals(scheme)) {
            return new Intent(Intent.ACTION_VIEW, uri);
        }
        String host = uri.getHost();
        if (TABS.contains(host)) {
            // A main screen already open switches tabs in onNewIntent, so no second one is opened.
            return screen(context, "MainActivity").putExtra(TAB, "tab" + TABS.indexOf(host))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        String name = SCREENS.get(host);
        if (name == null) {
            return null;
        }
        Intent intent = new Intent().setClassName(context, name);
        // The parameters are passed as they are, then the extras are added under the keys the target screen reads.
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        // Only the hosts below get typed extras; the others receive just the raw string
        // parameters.
        if ("appdetails".equals(host)) {
            SimpleAppModel model = new SimpleAppModel();
            model.appId = toLong(uri.getQueryParameter("appid"));
            model.packageName = uri.getQueryParameter("pname");
            intent.putExtra("simpleModeInfo", model);
        } else if ("webview".equals(host)) {
            intent.putExtra(BROWSER_URL, uri.getQueryParameter("url"));
        } else if ("search".equals(host)) {
            intent.putExtra("com.tencent.assistant.KEYWORD", uri.getQueryParameter("key"));
        } else if ("gamecategory".equals(host)) {
            // Missing or non-numeric values become 0 through toLong, and the cast keeps only the
            // low 32 bits, so 4294967297 becomes 1.
            intent.putExtra("KEY_CATEGORY_TYPE", (int) toLong(uri.getQueryParameter("type")));
            intent.putExtra("KEY_CATEGORY_ID", (int) toLong(uri.getQueryParameter("id")));
            intent.putExtra("KEY_TITLE", uri.getQueryParameter("title"));
        } else if ("gametopic".equals(host)) {
            intent.putExtra("topic_id", (int) toLong(uri.getQueryParameter("topic_id")));
        } else if ("gamegift".equals(host)) {
            intent.putExtra("gift_url", uri.getQueryParameter("url"));
        } else if ("gameinfo".equals(host)) {
            intent.putExtra("info_url", uri.getQueryParameter("url"));
            intent.putExtra("info_title", uri.getQueryParameter("title"));
        }
        return intent;
    }

    static Intent screen(Context context, String name) {
        // Builds an explicit Intent for a class under ACTIVITY_PACKAGE, so MainActivity becomes
        // com.tencent.assistant.activity.MainActivity.
        return new Intent().setClassName(context, ACTIVITY_PACKAGE + name);
    }

    static long toLong(String value) {
        // Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so
        // a missing parameter also maps to 0.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
