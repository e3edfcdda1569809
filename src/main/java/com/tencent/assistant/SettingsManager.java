package com.tencent.assistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.qq.AppService.AstApp;

/**
 * 应用的设置：保存在 Application 的 SharedPreferences 里，包括服务器下发的配置、各类数据版本和时间记录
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

    /** byte 值按 int 保存 */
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

    /** 按值的类型保存：Boolean、Long、其他数字（Integer、Byte…按 int），其余按字符串；null 删除该项 */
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

    /** 协议请求发往的服务器地址 */
    public String getServerAddress() {
        return getString("server_address", "http://127.0.0.1:8080/");
    }

    public void setServerAddress(String address) {
        put("server_address", address);
    }

    /** 设置界面里选中的网络接入项序号 */
    public void saveChoice(int choice) {
        put("network_choice", choice);
    }

    /** 每次启动时清掉只对上一次运行有效的状态 */
    public void resetStartupSettings() {
        setWiseDownloadServiceRunning(false);
        setRootGranted(false);
    }

    public boolean isCleanTipEnabled() {
        return getBoolean("clean_tip_enabled", true);
    }

    /** 安装完成后是否删除安装包 */
    public boolean isAutoDeleteApk() {
        return getBoolean("auto_delete_apk", true);
    }

    /** 快捷入口的点击时间（服务器时间），按入口位置保存 */
    public void setEntranceClickTime(long time, int position) {
        put("entrance_click_time_" + position, time);
    }

    /** 服务器时间减本地时间，毫秒 */
    public long getServerTimeOffset() {
        return getLong("server_time_diff", 0);
    }

    public void setServerTimeDiff(long diff) {
        put("server_time_diff", diff);
    }

    /** 非0时加载智能卡片；配置没拿到时为1 */
    public int getSmartCardLoadFlag() {
        return getInt("key_smart_card_load_flag", 1);
    }

    public void setSmartCardLoadFlag(int flag) {
        put("key_smart_card_load_flag", flag);
    }

    /** 非0时载入插件列表；配置没拿到时为1 */
    public int getPluginListLoadFlag() {
        return getInt("key_plugin_list_load_flag", 1);
    }

    public void setPluginListLoadFlag(int flag) {
        put("key_plugin_list_load_flag", flag);
    }

    /** 服务器下发的原始配置（类型8），即下载推荐配置 DownloadAdviceCfgList；没有时为null */
    public byte[] getDownloadAdviceData() {
        String data = getString("download_advice_data", null);
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }

    public void setRawConfig(byte[] data) {
        put("download_advice_data", data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP));
    }

    /** 推荐应用上次显示的时间，秒；没有显示过为0 */
    public int getRecommendShowTime(long appId) {
        return getInt("recommend_show_time_" + appId, 0);
    }

    public void setRecommendShowTime(long appId, int time) {
        put("recommend_show_time_" + appId, time);
    }

    /** 统计上报的网络类型，按统计类型保存；服务器没下发时为-1 */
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

    /** 某类数据在服务器上的版本；没有收到过为-1 */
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

    /** 卡片上次通知的时间；没有时为0 */
    public long getNotifyTime(int cardId) {
        return getLong("notify_time_" + cardId, 0);
    }

    public void setHomepageRefreshTime(long time) {
        put("homepage_refresh_time", time);
    }

    /** 上次启动的时间，由 AstApp 启动时写入 */
    public long getLastLaunchTime() {
        return getLong("last_launch_time", 0);
    }

    public long getLastAutoDownloadTime() {
        return getLong("last_auto_download_time", 0);
    }

    /** 插件列表的版本；还没保存过为-1 */
    public long getPluginListVersion() {
        return getLong("plugin_list_version", -1);
    }

    public void setPluginListVersion(long version) {
        put("plugin_list_version", version);
    }

    /** 非0时插件自动更新 */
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
