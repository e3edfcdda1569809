package com.tencent.assistant.plugin.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插件管理：安装即把插件 APK 复制到应用的插件目录（app_plugins/包名.apk）并记录，不加载插件代码
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private static PluginManager instance;

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /** 安装记录：包名 -> "版本,插件编号,启动类型" */
    private SharedPreferences records() {
        return AstApp.self().getSharedPreferences("installed_plugins", Context.MODE_PRIVATE);
    }

    /** 按服务器插件列表里的编号安装；列表里没有这个插件时返回 false */
    public boolean install(Context context, String path, int pluginId) throws IOException {
        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginById(pluginId);
        if (appInfo == null) {
            return false;
        }
        return installPlugin(context, path, appInfo.packageName);
    }

    /**
     * 把 path 处的插件 APK 复制到插件目录并记录；版本取 APK 里的 versionCode，APK 解析不出时取插件列表里的版本
     */
    public boolean installPlugin(Context context, String path, String packageName) throws IOException {
        File target = new File(context.getDir("plugins", Context.MODE_PRIVATE), packageName + ".apk");
        copy(new File(path), target);

        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginByPackage(packageName);
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(target.getPath(), 0);
        int version = archive != null ? archive.versionCode : (appInfo != null ? appInfo.version : 0);
        int pluginId = appInfo != null ? appInfo.pluginId : 0;
        int launchType = appInfo != null ? appInfo.launchType : 0;
        records().edit().putString(packageName, version + "," + pluginId + "," + launchType).apply();
        XLog.i(TAG, "installed plugin " + packageName + " version " + version);
        return true;
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** 已安装的插件；没装时为 null */
    public PluginInfo getPluginInfo(String packageName) {
        return toPluginInfo(packageName, records().getString(packageName, null));
    }

    /** 全部已安装插件 */
    public List<PluginInfo> getInstalledPlugins() {
        List<PluginInfo> list = new ArrayList<PluginInfo>();
        for (Map.Entry<String, ?> entry : records().getAll().entrySet()) {
            list.add(toPluginInfo(entry.getKey(), (String) entry.getValue()));
        }
        return list;
    }

    /** 启动类型为 launchType 的已安装插件 */
    public List<PluginInfo> getPluginList(int launchType) {
        List<PluginInfo> list = new ArrayList<PluginInfo>();
        for (PluginInfo info : getInstalledPlugins()) {
            if (info.getLaunchType() == launchType) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 启动插件。插件代码不加载，所以不会真正运行插件：只记日志，返回该版本的插件是否已安装
     */
    public boolean startPlugin(Context context, String packageName, int versionCode) {
        PluginInfo info = getPluginInfo(packageName);
        boolean installed = info != null && info.getVersion() == versionCode;
        XLog.i(TAG, "start plugin " + packageName + " version " + versionCode + ": plugin code is not loaded, installed="
                + installed);
        return installed;
    }

    private static PluginInfo toPluginInfo(String packageName, String record) {
        if (record == null) {
            return null;
        }
        String[] parts = record.split(",");
        return new PluginInfo(packageName, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2]));
    }
}
