package com.tencent.assistant.action;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.module.update.AppUpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理的动作：已下载完还没有安装的应用。下载完成、安装、卸载的结果通知注册的回调
 */
public class ActionStore {

    /** 下载成功、失败，安装成功、失败，卸载成功、失败，检查更新有了结果 */
    private static final int[] RESULT_EVENTS = {DownloadManager.UI_EVENT_DOWNLOAD_SUCC, DownloadManager.UI_EVENT_DOWNLOAD_FAIL,
            1023, 1024, 1026, 1027, AppUpdateManager.UI_EVENT_UPDATE_CHANGED};

    private static final List<ActionCallback> callbacks = new ArrayList<ActionCallback>();

    private static final UIEventListener resultListener = new UIEventListener() {
        @Override
        public void handleUIEvent(Message msg) {
            int failed = msg.what == DownloadManager.UI_EVENT_DOWNLOAD_FAIL || msg.what == 1024 || msg.what == 1027 ? 1 : 0;
            int now = getPendingCount();
            for (ActionCallback callback : new ArrayList<ActionCallback>(callbacks)) {
                callback.onActionResult(msg.what, failed, now);
            }
        }
    };

    public static void register(ActionCallback callback) {
        if (callbacks.isEmpty()) {
            for (int what : RESULT_EVENTS) {
                AstApp.self().getEventDispatcher().addUIEventListener(what, resultListener);
            }
        }
        callbacks.add(callback);
    }

    public static void unregister(ActionCallback callback) {
        callbacks.remove(callback);
    }

    /** 已下载完、文件还在、本机没有装上这个版本的应用个数 */
    public static int getPendingCount() {
        int count = 0;
        for (DownloadInfo info : DownloadManager.getInstance().getAllDownloadInfos()) {
            if (info.downloadState == SimpleDownloadInfo.DownloadState.SUCC && info.isFileValid()) {
                LocalApkInfo installed = LocalApkManager.getInstance().getLocalApkInfo(info.packageName);
                if (installed == null || installed.versionCode < info.versionCode) {
                    count++;
                }
            }
        }
        return count;
    }
}
