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
 * 应用自身的更新：向服务器检查新版本（CheckSelfUpdateRequest），记住比本机新的版本并发消息 10086 让界面提示，
 * 用下载管理下载并安装它的 APK；另记用户对更新提示的回应和本次运行是否已显示过更新卡片
 */
public class SelfUpdateManager extends BaseRequestEngine {

    /**
     * 服务器给出的、比本机新的版本
     */
    public static class SelfUpdateInfo {
        public int versionCode;
        public String versionName;
        public String apkDownloadUrl;
        public String apkMd5;
        public long fileSize;
        public String newFeature;
        /** 强制更新：不更新就只能退出 */
        public boolean forceUpdate;
    }

    private static SelfUpdateManager instance;

    private volatile SelfUpdateInfo selfUpdateInfo;
    private final SelfUpdateState updateRecord = SelfUpdateState.load();
    private volatile boolean updateCardShown;

    private SelfUpdateManager() {
        // 第一次使用时检查一次新版本
        checkSelfUpdate();
    }

    public static synchronized SelfUpdateManager getInstance() {
        if (instance == null) {
            instance = new SelfUpdateManager();
        }
        return instance;
    }

    /**
     * 向服务器检查新版本，返回请求号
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
        // 失败时保留上次的结果
        XLog.w("SelfUpdateManager", "self update check failed: " + errorCode);
    }

    /**
     * 比本机新的版本；没有新版本或还没查到时为 null
     */
    public SelfUpdateInfo getSelfUpdateInfo() {
        return selfUpdateInfo;
    }

    /**
     * 用户对更新提示的最近一次回应，从不为 null
     */
    public SelfUpdateState getUpdateRecord() {
        return updateRecord;
    }

    /**
     * 没有新版本，或新版本正在下载时，不显示更新卡片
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
     * 新版本的 APK 正在排队或下载
     */
    public boolean isUpdating() {
        DownloadInfo download = getDownloadInfo();
        return download != null && (download.downloadState == SimpleDownloadInfo.DownloadState.QUEUING
                || download.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING);
    }

    /**
     * 新版本 APK 的下载记录；没有新版本或还没开始下载时为 null
     */
    public DownloadInfo getDownloadInfo() {
        SelfUpdateInfo info = selfUpdateInfo;
        return info == null ? null : DownloadManager.getInstance().getDownloadInfo(toAppModel(info));
    }

    /**
     * 下载新版本的 APK（记录不在时由下载管理加入）；已下好时直接安装。没有新版本时不做事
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
