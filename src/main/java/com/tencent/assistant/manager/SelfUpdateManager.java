package com.tencent.assistant.manager;

import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.BaseRequestEngine;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.XLog;

/**
 * Updates of the app itself: checks the server for a new version (CheckSelfUpdateRequest), remembers a version newer
 * than the installed one and sends message 10086 so the UI prompts, and downloads and installs its APK through the
 * download manager. Also records the user's response to the update prompt and whether the update card has been shown
 * in this run.
 */
public class SelfUpdateManager extends BaseRequestEngine {

    /**
     * A version from the server that is newer than the installed one.
     */
    public static class SelfUpdateInfo {
        public int versionCode;
        public String versionName;
        public String apkDownloadUrl;
        public String apkMd5;
        public long fileSize;
        public String newFeature;
        /** Forced update: without updating, the only option is to exit. */
        public boolean forceUpdate;
    }

    private static SelfUpdateManager instance;

    private volatile SelfUpdateInfo selfUpdateInfo;
    private final SelfUpdateState updateRecord = SelfUpdateState.load();
    private volatile boolean updateCardShown;

    private SelfUpdateManager() {
        // Checks once for a new version on first use.
        checkSelfUpdate();
    }

    public static synchronized SelfUpdateManager getInstance() {
        if (instance == null) {
            instance = new SelfUpdateManager();
        }
        return instance;
    }

    /**
     * Checks the server for a new version; returns the request id.
     */
    public int checkSelfUpdate() {
        CheckSelfUpdateRequest request = new CheckSelfUpdateRequest();
        request.versionCode = getInstalledVersionCode();
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        CheckSelfUpdateResponse rsp = (CheckSelfUpdateResponse) response;
        if (rsp == null || rsp.versionCode <= getInstalledVersionCode()) {
            selfUpdateInfo = null;
            return;
        }
        SelfUpdateInfo info = new SelfUpdateInfo();
        info.versionCode = rsp.versionCode;
        info.versionName = rsp.versionName;
        info.apkDownloadUrl = rsp.apkDownloadUrl;
        info.apkMd5 = rsp.apkMd5;
        info.fileSize = rsp.fileSize;
        info.newFeature = rsp.newFeature;
        info.forceUpdate = rsp.forceUpdate;
        selfUpdateInfo = info;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.updateHandler.sendEmptyMessage(10086);
            }
        });
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // On failure the previous result is kept.
        XLog.w("SelfUpdateManager", "self update check failed: " + errorCode);
    }

    /**
     * The version newer than the installed one; null when there is none or it has not been checked yet.
     */
    public SelfUpdateInfo getSelfUpdateInfo() {
        return selfUpdateInfo;
    }

    /**
     * The user's latest response to the update prompt; never null.
     */
    public SelfUpdateState getUpdateRecord() {
        return updateRecord;
    }

    /**
     * No update card is shown when there is no new version or the new version is downloading.
     */
    public boolean shouldSkipUpdateCard() {
        return selfUpdateInfo == null || isUpdating();
    }

    public boolean isUpdateCardShown() {
        return updateCardShown;
    }

    public void setUpdateCardShown(boolean shown) {
        updateCardShown = shown;
    }

    /**
     * The new version's APK is queued or downloading.
     */
    public boolean isUpdating() {
        DownloadInfo download = getDownloadInfo();
        return download != null && (download.downloadState == SimpleDownloadInfo.DownloadState.QUEUING
                || download.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING);
    }

    /**
     * Download record of the new version's APK; null when there is no new version or its download has not started.
     */
    public DownloadInfo getDownloadInfo() {
        SelfUpdateInfo info = selfUpdateInfo;
        return info == null ? null : DownloadManager.getInstance().getDownloadInfo(toAppModel(info));
    }

    /**
     * Downloads the new version's APK (the download manager adds the record when it is missing); installs it right away
     * when already downloaded. Does nothing when there is no new version.
     */
    public void startUpdate() {
        SelfUpdateInfo info = selfUpdateInfo;
        if (info == null)
            return;
        SimpleAppModel model = toAppModel(info);
        DownloadInfo download = DownloadManager.getInstance().getDownloadInfo(model);
        if (download == null)
            download = DownloadInfo.create(model, new StatInfo(model.apkId, STConst.ST_PAGE_SELF_UPDATE, 0L, null, 0L));
        if (download.downloadState == SimpleDownloadInfo.DownloadState.SUCC && download.isFileValid())
            DownloadActions.installApk(download);
        else
            DownloadActions.startDownload(download);
    }

    private SimpleAppModel toAppModel(SelfUpdateInfo info) {
        SimpleAppModel model = new SimpleAppModel();
        model.packageName = AstApp.self().getPackageName();
        model.appName = AstApp.self().getApplicationInfo().loadLabel(AstApp.self().getPackageManager()).toString();
        model.versionCode = info.versionCode;
        model.versionName = info.versionName;
        model.apkDownloadUrl = info.apkDownloadUrl;
        model.apkMd5 = info.apkMd5;
        model.fileSize = info.fileSize;
        model.newFeature = info.newFeature;
        return model;
    }

    private static int getInstalledVersionCode() {
        try {
            return AstApp.self().getPackageManager().getPackageInfo(AstApp.self().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
