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
 * 界面对一条下载的操作：开始、暂停、继续、删除下载，安装下好的包，打开装好的应用
 */
public class DownloadActions {

    /**
     * 给记录定下载到的文件（安装包目录 FileUtil.getAPKDir 下的 任务号.apk），已有时不动
     */
    public static void init(DownloadInfo info) {
        if (info != null && TextUtils.isEmpty(info.filePath)) {
            info.filePath = new File(FileUtil.getAPKDir(), info.downloadTicket + ".apk").getAbsolutePath();
        }
    }

    /** 开始下载；失败或已下完的重新下 */
    public static void startDownload(DownloadInfo info) {
        DownloadManager.getInstance().startDownload(info);
    }

    public static void pauseDownload(String ticket) {
        DownloadManager.getInstance().pauseDownload(ticket);
    }

    /** 从已下的大小接着下 */
    public static void resumeDownload(DownloadInfo info) {
        DownloadManager.getInstance().startDownload(info);
    }

    /** 删记录和文件 */
    public static void deleteDownload(String ticket) {
        DownloadManager.getInstance().deleteDownload(ticket);
    }

    /**
     * 在后台交给安装器装；记录自己的文件不在时用本机找到的同版本安装包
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

    /** 打开装好的应用，没有启动界面时不做事 */
    public static void openApp(DownloadInfo info) {
        Context context = AstApp.self();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
