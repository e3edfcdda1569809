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
 * 链接跳转：tmast://<host>?<参数> 打开应用内的界面，http(s) 打开内置浏览器，其他协议交给能处理的应用
 */
public class LinkJumper {

    static final String SCHEME = "tmast";
    static final String ACTIVITY_PACKAGE = "com.tencent.assistant.activity.";
    static final String BROWSER_URL = "com.tencent.assistant.BROWSER_URL";
    /** 打开主界面时要切到的 Tab（"tab0".."tab4"） */
    public static final String TAB = "com.tencent.assistant.TAB";

    /** 主界面各 Tab 的 host，下标即 Tab 序号（与 MainActivity.TAB_ACTIVITIES 同序） */
    static final List<String> TABS = Arrays.asList("competitive", "rank", "category", "software", "assistant");

    /** tmast 链接的 host -> 界面的类名 */
    static final Map<String, String> SCREENS = new HashMap<String, String>();

    static {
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

    /** 打开链接；没有界面能打开时返回 false。bundle 里的附加数据（preActivityTagName、ACTION_URL 等）随 Intent 传给目标 */
    public static boolean jump(Context context, Uri uri, Bundle bundle) {
        Intent intent = getIntent(context, uri);
        if (!canHandle(context, intent)) {
            return false;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** 有界面能打开这个 Intent；tmast 链接看它对应的应用内界面 */
    public static boolean canHandle(Context context, Intent intent) {
        if (intent != null && SCHEME.equals(intent.getScheme())) {
            intent = getIntent(context, intent.getData());
        }
        return intent != null
                && context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /** 链接对应的 Intent；未知的 tmast host 返回 null */
    static Intent getIntent(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Intent browser = new Intent(context, BrowserActivity.class).putExtra(BROWSER_URL, uri.toString());
            return canHandle(context, browser) ? browser : new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!SCHEME.equals(scheme)) {
            return new Intent(Intent.ACTION_VIEW, uri);
        }
        String host = uri.getHost();
        if (TABS.contains(host)) {
            // 已开着的主界面在 onNewIntent 里切 Tab，不再另开一个
            return screen(context, "MainActivity").putExtra(TAB, "tab" + TABS.indexOf(host))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        String name = SCREENS.get(host);
        if (name == null) {
            return null;
        }
        Intent intent = new Intent().setClassName(context, name);
        // 参数原样带上，再按目标界面读的键补上它们的附加数据
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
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
        return new Intent().setClassName(context, ACTIVITY_PACKAGE + name);
    }

    static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
