package com.tencent.assistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.qq.AppService.AstApp;

/**
 * App settings, kept in the Application's SharedPreferences: the server-sent configuration, the versions of each kind
 * of data, and time records.
 */
public class SettingsManager {

    private static SettingsManager sInstance;

    private final SharedPreferences prefs;

    private SettingsManager() {
        prefs = AstApp.self().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingsManager();
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** A byte value is stored as an int. */
    public byte getByte(String key, byte defValue) {
        return (byte) prefs.getInt(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Saves by type: Boolean, Long, other numbers (Integer, Byte... as int), else a string; null removes the key. */
    public void set(String key, Object value) {
        if (value instanceof Boolean) {
            put(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            put(key, ((Long) value).longValue());
        } else if (value instanceof Number) {
            put(key, ((Number) value).intValue());
        } else {
            put(key, value == null ? null : value.toString());
        }
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    /** Server address that protocol requests are sent to. */
    public String getServerAddress() {
        return getString("server_address", "http://127.0.0.1:8080/");
    }

    public void setServerAddress(String address) {
        put("server_address", address);
    }

    /** Index of the network access option chosen in the settings screen. */
    public void saveChoice(int choice) {
        put("network_choice", choice);
    }

    /** Clears, on every launch, the state that held only for the previous run. */
    public void resetStartupSettings() {
        setWiseDownloadServiceRunning(false);
        setRootGranted(false);
    }

    public boolean isCleanTipEnabled() {
        return getBoolean("clean_tip_enabled", true);
    }

    /** Whether the installation package is deleted after installing. */
    public boolean isAutoDeleteApk() {
        return getBoolean("auto_delete_apk", true);
    }

    /** Click time (server time) of a shortcut entrance, saved per entrance position. */
    public void setEntranceClickTime(long time, int position) {
        put("entrance_click_time_" + position, time);
    }

    /** Server time minus local time, in milliseconds. */
    public long getServerTimeOffset() {
        return getLong("server_time_diff", 0);
    }

    public void setServerTimeDiff(long diff) {
        put("server_time_diff", diff);
    }

    /** Smart cards are loaded when non-zero; 1 when the configuration has not been received. */
    public int getSmartCardLoadFlag() {
        return getInt("key_smart_card_load_flag", 1);
    }

    public void setSmartCardLoadFlag(int flag) {
        put("key_smart_card_load_flag", flag);
    }

    /** The plugin list is loaded when non-zero; 1 when the configuration has not been received. */
    public int getPluginListLoadFlag() {
        return getInt("key_plugin_list_load_flag", 1);
    }

    public void setPluginListLoadFlag(int flag) {
        put("key_plugin_list_load_flag", flag);
    }

    /** Raw config sent by the server (type 8), i.e. the download advice config DownloadAdviceCfgList; null when none. */
    public byte[] getDownloadAdviceData() {
        String data = getString("download_advice_data", null);
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }

    public void setRawConfig(byte[] data) {
        put("download_advice_data", data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP));
    }

    /** Last time the recommended app was shown, in seconds; 0 if never shown. */
    public int getRecommendShowTime(long appId) {
        return getInt("recommend_show_time_" + appId, 0);
    }

    public void setRecommendShowTime(long appId, int time) {
        put("recommend_show_time_" + appId, time);
    }

    /** Network type for stat reports, saved per stat type; -1 when the server has not sent one. */
    public byte getStatNetType(byte type) {
        return getByte("ST_netType_" + type, (byte) -1);
    }

    public void setStatNetType(byte type, byte netType) {
        put("ST_netType_" + type, netType);
    }

    public int getStatSize(byte type) {
        return getInt("ST_size_" + type, -1);
    }

    public void setStatSize(byte type, int size) {
        put("ST_size_" + type, size);
    }

    public int getStatInterval() {
        return getInt("ST_interval", -1);
    }

    public void setStatInterval(int interval) {
        put("ST_interval", interval);
    }

    public void setDownloadMaxTasks(int type, int maxTasks) {
        put("download_max_tasks_" + type, maxTasks);
    }

    public void setDownloadThreads(int type, int threads) {
        put("download_threads_" + type, threads);
    }

    public void setDownloadRetries(int type, int retries) {
        put("download_retries_" + type, retries);
    }

    public void setWebviewConfigJson(String json) {
        put("key_webview_config_json", json);
    }

    /** Server version of a kind of data; -1 if none has been received. */
    public long getDataVersion(int type) {
        return getLong("data_version_" + type, -1);
    }

    public void setDataVersion(int type, long version) {
        put("data_version_" + type, version);
    }

    public long getVersion(int type) {
        return getDataVersion(type);
    }

    public long getConfigVersion(int type) {
        return getDataVersion(type);
    }

    /** Last time the card notified; 0 when none. */
    public long getNotifyTime(int cardId) {
        return getLong("notify_time_" + cardId, 0);
    }

    public void setHomepageRefreshTime(long time) {
        put("homepage_refresh_time", time);
    }

    /** Time of the last launch, written by AstApp at launch. */
    public long getLastLaunchTime() {
        return getLong("last_launch_time", 0);
    }

    public long getLastAutoDownloadTime() {
        return getLong("last_auto_download_time", 0);
    }

    /** Version of the plugin list; -1 if never saved. */
    public long getPluginListVersion() {
        return getLong("plugin_list_version", -1);
    }

    public void setPluginListVersion(long version) {
        put("plugin_list_version", version);
    }

    /** Plugins update automatically when non-zero. */
    public int getPluginAutoUpdate() {
        return getInt("plugin_auto_update", 1);
    }

    public void setWiseDownloadServiceRunning(boolean running) {
        put("wise_download_service_running", running);
    }

    public void setRootGranted(boolean granted) {
        put("root_granted", granted);
    }
}
