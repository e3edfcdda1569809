package com.tencent.assistant.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper;

import java.io.File;

/**
 * What the UI does with a download: start, pause, resume and delete it, install the downloaded package, open the
 * installed app.
 */
public class DownloadActions {

    /**
     * Sets the file a record downloads to (ticket.apk under the package directory FileUtil.getAPKDir); leaves it alone
     * if already set.
     */
    public static void init(DownloadInfo info) {
        if (info != null && TextUtils.isEmpty(info.filePath)) {
            info.filePath = new File(FileUtil.getAPKDir(), info.downloadTicket + ".apk").getAbsolutePath();
        }
    }

    /** Starts the download; a failed or finished one is downloaded again. */
    public static void startDownload(DownloadInfo info) {
        DownloadManager.getInstance().startDownload(info);
    }

    public static void pauseDownload(String ticket) {
        DownloadManager.getInstance().pauseDownload(ticket);
    }

    /** Continues from the size already downloaded. */
    public static void resumeDownload(DownloadInfo info) {
        DownloadManager.getInstance().startDownload(info);
    }

    /** Deletes the record and the file. */
    public static void deleteDownload(String ticket) {
        DownloadManager.getInstance().deleteDownload(ticket);
    }

    /**
     * Hands it to the installer in the background; when the record's own file is gone, uses a package of the same
     * version found on the device.
     */
    public static void installApk(final DownloadInfo info) {
        String path = info.getFilePath();
        if (path == null || !new File(path).exists()) {
            LocalApkInfo apk = LocalApkManager.getInstance().getLocalApkInfo(info.packageName, info.versionCode, info.subVersionCode);
            if (apk != null) {
                path = apk.filePath;
            }
        }
        final String filePath = path;
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                InstallUninstallHelper.getInstance().addInstallTask(info.packageName, info.versionCode, info.appName, filePath,
                        info.apkId, info.appId, info.packageName, info.downloadTicket, false);
            }
        });
    }

    /** Opens the installed app; does nothing when it has no launch screen. */
    public static void openApp(DownloadInfo info) {
        Context context = AstApp.self();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
