/*
 * Stores share settings and a cached app model in the private "share_pref" SharedPreferences, and
 * keeps one pending source string in memory only. saveYybApp records the time of the save, and
 * loadYybApp returns the model only while that save is under a day old, so callers treat null as
 * absent or stale. Every write uses commit, which writes synchronously.
 */
package com.tencent.assistant.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.ShareAppModel;

public class ShareLocalStore {
    /**
     * Not persisted; takePendingSource hands it out once and then resets it to an empty string.
     */
    private static String pendingSource;

    private static SharedPreferences prefs() {
        return AstApp.self().getApplicationContext().getSharedPreferences("share_pref", Context.MODE_PRIVATE);
    }

    public static void setShareType(int type) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.putInt("type", type);
        edit.commit();
    }

    public static int getShareType() {
        // Returns -1 when no type has been stored.
        return prefs().getInt("type", -1);
    }

    public static void setFromType(int fromType) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.putInt("from_type", fromType);
        edit.commit();
    }

    public static int getFromType() {
        // Defaults to 2000 when unset, the same number as STConst.ST_PAGE_ORIGINAL.
        return prefs().getInt("from_type", 2000);
    }

    public static void saveYybApp(ShareAppModel shareAppModel) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.putLong("yyb_appId", shareAppModel.appId);
        // Preferences have no double type, so the rating is narrowed to float; 3.665 reads back as
        // the nearest float value, not exactly 3.665.
        edit.putFloat("yyb_averagerating", (float) shareAppModel.averageRating);
        edit.putLong("yyb_download_count", shareAppModel.downloadCount);
        edit.putLong("yyb_file_size", shareAppModel.fileSize);
        edit.putString("yyb_icon_url", shareAppModel.iconUrl);
        edit.putString("yyb_app_name", shareAppModel.appName);
        edit.putString("yyb_category", shareAppModel.category);
        edit.putLong("yyb_save_time", System.currentTimeMillis());
        edit.commit();
    }

    public static ShareAppModel loadYybApp() {
        SharedPreferences prefs = prefs();
        // A save time of 0 means nothing was saved. The limit 24 * 3600000 is 86,400,000 ms, one
        // day: data saved at time t is returned up to t + 86,399,999 and is null from t +
        // 86,400,000.
        long j = prefs.getLong("yyb_save_time", 0);
        // saved data is only used for one day
        if (j == 0 || System.currentTimeMillis() - j >= 24 * 3600000) {
            return null;
        }
        ShareAppModel shareAppModel = new ShareAppModel();
        shareAppModel.appId = prefs.getLong("yyb_appId", 0);
        shareAppModel.averageRating = (double) prefs.getFloat("yyb_averagerating", 0.0f);
        shareAppModel.downloadCount = prefs.getLong("yyb_download_count", 0);
        shareAppModel.fileSize = prefs.getLong("yyb_file_size", 0);
        // These defaults matter only if the save time exists but an individual field does not.
        shareAppModel.iconUrl = prefs.getString("yyb_icon_url", "http://img.example/ma_icon/0/icon_5848_17266235_1390032639/72");
        shareAppModel.appName = prefs.getString("yyb_app_name", "应用宝");
        shareAppModel.category = prefs.getString("yyb_category", "系统");
        return shareAppModel;
    }

    public static void setPendingSource(String source) {
        pendingSource = source;
    }

    /**
     * Returns null before any setPendingSource call; after a take it returns an empty string until
     * set again.
     */
    public static String takePendingSource() {
        String source = pendingSource;
        pendingSource = "";
        return source;
    }
}
