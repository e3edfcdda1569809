package com.tencent.assistant.module.wisedownload;

import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * Starts the background (wise) downloads when the running ConditionController finds the
 * conditions met, and hands it a new server config.
 */
public class WiseDownloadManager {

    private static WiseDownloadManager instance;

    /** The WiseDownloadService's controller; null while the service is not running. */
    private volatile ConditionController controller;

    private WiseDownloadManager() {
    }

    public static synchronized WiseDownloadManager getInstance() {
        if (instance == null) {
            instance = new WiseDownloadManager();
        }
        return instance;
    }

    void setController(ConditionController controller) {
        this.controller = controller;
    }

    /** Called after the server sent a new AutoDownloadCfg: the conditions re-read it and check again. */
    public void onConfigUpdated() {
        ConditionController current = controller;
        if (current != null) {
            current.refresh();
        }
    }

    /**
     * Starts (or resumes) the download of each app of this type. A new record is marked with the
     * type and does not install itself; records that finished or belong to another kind of
     * download are left alone.
     */
    void startDownloads(UIType type) {
        for (SimpleAppModel model : WiseDownloadRepository.getCandidates(type)) {
            DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
            if (info == null) {
                info = DownloadInfo.create(model, null);
                info.uiType = type;
                info.autoInstall = false;
            } else if (info.uiType != type || info.downloadState == DownloadState.SUCC) {
                continue;
            }
            DownloadActions.startDownload(info);
        }
    }
}
