package com.tencent.assistant.plugin.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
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
 * Plugin management: installing copies the plugin APK into the app's plugin directory (app_plugins/packageName.apk)
 * and records it; plugin code is not loaded.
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

    /** Install records: package name -> "version,plugin id,launch type". */
    private SharedPreferences records() {
        return AstApp.self().getSharedPreferences("installed_plugins", Context.MODE_PRIVATE);
    }

    /** Installs by the id in the server's plugin list; returns false when the list does not have this plugin. */
    public boolean install(Context context, String path, int pluginId) throws IOException {
        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginById(pluginId);
        if (appInfo == null) {
            return false;
        }
        return installPlugin(context, path, appInfo.packageName);
    }

    /**
     * Copies the plugin APK at path into the plugin directory and records it; the version is the APK's versionCode, or
     * the plugin list's version when the APK cannot be parsed.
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

    /** The installed plugin; null when it is not installed. */
    public PluginInfo getPluginInfo(String packageName) {
        return toPluginInfo(packageName, records().getString(packageName, null));
    }

    /** All installed plugins. */
    public List<PluginInfo> getInstalledPlugins() {
        List<PluginInfo> list = new ArrayList<PluginInfo>();
        for (Map.Entry<String, ?> entry : records().getAll().entrySet()) {
            list.add(toPluginInfo(entry.getKey(), (String) entry.getValue()));
        }
        return list;
    }

    /** The installed plugins whose launch type is launchType. */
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
     * Starts a plugin: plugin code is not loaded, so this opens the plugin screen host for that version of the plugin,
     * on the entry screen that the installed plugin file declares (none when it declares none). Returns false, and opens
     * nothing, when that version is not installed.
     */
    public boolean startPlugin(Context context, String packageName, int versionCode) {
        PluginInfo info = getPluginInfo(packageName);
        if (info == null || info.getVersion() != versionCode) {
            return false;
        }
        File file = new File(context.getDir("plugins", Context.MODE_PRIVATE), packageName + ".apk");
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
        String entry = archive != null && archive.activities != null && archive.activities.length > 0
                ? archive.activities[0].name : null;
        PluginProxyActivity.startPluginActivity(context, packageName, versionCode, entry, info.getInProcess(), null, null);
        return true;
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
