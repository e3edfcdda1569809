package com.tencent.assistant.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Reads information about apps installed on the device and about APK files.
 */
public class ApkUtil {

    /** The gray version number in the APK manifest's meta-data. */
    private static final String META_SUB_VERSION = "subVersionCode";

    /**
     * Reads the kind of app from info.flags: 2 an updated system app, 1 a system app, 0 any other.
     */
    public static int getAppType(LocalApkInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return 2;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * The enabled state the user or system set for the package (PackageManager
     * COMPONENT_ENABLED_STATE_*); 0, the default state, when it cannot be read.
     */
    public static int queryPackageState(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationEnabledSetting(packageName);
        } catch (Exception e) {
            return PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        }
    }

    /**
     * The grey (sub) version an APK file declares as application meta-data "subVersionCode"; 0
     * when it has none.
     */
    public static int readSubVersionCode(PackageManager pm, String apkPath) {
        try {
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                Bundle metaData = packageInfo.applicationInfo.metaData;
                if (metaData != null) {
                    return metaData.getInt(META_SUB_VERSION, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads an installed package straight from the PackageManager; null when it is not installed.
     */
    public static LocalApkInfo getLocalApk(String packageName) {
        try {
            PackageManager pm = AstApp.self().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            LocalApkInfo info = new LocalApkInfo();
            info.packageName = packageInfo.packageName;
            info.versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
            info.versionCode = packageInfo.versionCode;
            info.filePath = appInfo.sourceDir;
            info.flags = appInfo.flags;
            info.uid = appInfo.uid;
            info.appType = (byte) getAppType(info);
            info.iconRes = appInfo.icon;
            info.appName = appInfo.loadLabel(pm).toString().trim();
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the package is installed at versionCode or a newer version.
     */
    public static boolean isApkInstalled(String packageName, int versionCode) {
        try {
            PackageInfo packageInfo = AstApp.self().getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionCode >= versionCode;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The minSdkVersion an APK file declares, as text; "" when the file cannot be read.
     */
    public static String getApkMinSdk(String apkPath) {
        try {
            PackageInfo packageInfo = AstApp.self().getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                return String.valueOf(packageInfo.applicationInfo.minSdkVersion);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
