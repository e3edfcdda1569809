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
 * Pending actions: apps that have finished downloading but are not installed yet. Results of downloads, installs and
 * uninstalls are passed to the registered callbacks.
 */
public class ActionStore {

    /** Download, install and uninstall succeeded or failed, and the update check has a result. */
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

    /** The number of apps that have finished downloading, whose file is still there and whose version is not installed. */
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
