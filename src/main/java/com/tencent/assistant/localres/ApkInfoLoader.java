/*
 * Builds a LocalApkInfo for one installed package on whatever thread runs it and hands it to the
 * callback. run asks the PackageManager for the package and its signatures. It copies the version,
 * path, flags, icon and label, then derives the type, sort key, signature hash and file record,
 * and reports the result through onApkInfoReady. Any Throwable on the way, such as the package not
 * being installed, is printed and reported as null.
 */
package com.tencent.assistant.localres;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.listener.ApkInfoCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtils;
import com.tencent.assistant.utils.StringHelper;

import java.io.File;

class ApkInfoLoader implements Runnable {
    final LocalApkManager manager;
    final ApkInfoCallback callback;
    final String packageName;

    ApkInfoLoader(LocalApkManager mgr, String packageName, ApkInfoCallback callback) {
        this.manager = mgr;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean found = false;
        LocalApkInfo result = null;
        try {
            PackageManager packageManager = AstApp.self().getPackageManager();
            // 64 is PackageManager.GET_SIGNATURES, which is needed so that packageInfo.signatures
            // is filled for the hash below.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                LocalApkInfo info = new LocalApkInfo();
                info.packageName = packageInfo.packageName;
                String str = "";
                if (packageInfo.versionName != null) {
                    str = packageInfo.versionName;
                }
                info.versionName = str;
                info.versionCode = packageInfo.versionCode;
                info.filePath = appInfo.sourceDir;
                info.flags = appInfo.flags;
                // getAppType receives the info as filled so far, so packageName, version, path and
                // flags are already set when it runs.
                info.appType = (byte)ApkUtil.getAppType(info);
                info.iconRes = appInfo.icon;
                info.appName = appInfo.loadLabel(packageManager).toString().trim();
                // The size is left at 0 here; this loader does not compute it.
                info.occupySize = 0;
                info.lastModified = new File(info.filePath).lastModified();
                info.sortKey = StringHelper.getSortKey(info.appName);
                int length = packageInfo.signatures.length;
                if (length >= 1) {
                    // Only the last signature in the array is hashed; with a single signer that is
                    // the only one.
                    info.signature = SignatureUtils.hashSignature(packageInfo.signatures[packageInfo.signatures.length - 1].toCharsString());
                }
                info.fileRecord = FileUtil.getFileRecord(info.filePath, info.packageName);
                found = true;
                result = info;
            }
            if (found) {
                this.callback.onApkInfoReady(result);
            }
        } catch (Throwable th) {
            // On failure the callback gets null instead of a half-filled info.
            th.printStackTrace();
            this.callback.onApkInfoReady(null);
        }
    }
}
