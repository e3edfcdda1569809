/*
 * Reads this package's PackageInfo through the AstApp singleton and formats version and device
 * details from it and from Build.
 */
package com.tencent.assistant;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.AppService.AstApp;

/**
 * The client's own details: version, device model, system.
 */
public class Global {

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** Client details reported with feedback, e.g. "1.0(1);Nexus 5;4.4.2(19)". */
    public static String getClientInfo() {
        PackageInfo info = getPackageInfo();
        // With no package info the version part is empty, giving for example ";Nexus 5;4.4.2(19)".
        String version = info == null ? "" : info.versionName + "(" + info.versionCode + ")";
        return version + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Relies on AstApp.onCreate having stored the instance; before that getInstance
            // returns null.
            AstApp app = AstApp.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
