package com.tencent.assistant.download;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A download record: which version of which app, where it is downloaded from and stored, how much is downloaded, its
 * state, and statistics.
 */
public class DownloadInfo {

    /** Task id, see SimpleAppModel.getDownloadTicket. */
    public String downloadTicket;

    // App
    public long appId;
    public long apkId;
    public String packageName;
    public int versionCode;
    public int subVersionCode;
    public String versionName;
    public String appName;
    public String iconUrl;
    public String updateDescription;
    public String channelId;
    public long categoryId;
    public String extraData;

    // Download URLs: full package and incremental package
    public String apkDownloadUrl;
    public List<String> apkUrlList;
    public String apkMd5;
    public long fileSize;
    public String diffDownloadUrl;
    public List<String> diffApkUrlList;
    public String diffApkMd5;
    public long diffFileSize;

    // File, progress and state
    public String filePath;
    /** Total bytes to download, filled in by the downloader. */
    public long totalSize;
    public long downloadedSize;
    public SimpleDownloadInfo.ProgressInfo progressInfo = new SimpleDownloadInfo.ProgressInfo();
    public SimpleDownloadInfo.DownloadState downloadState = SimpleDownloadInfo.DownloadState.INIT;
    public SimpleDownloadInfo.UIType uiType = SimpleDownloadInfo.UIType.NORMAL;
    public int downloadMode;
    public boolean autoInstall = true;
    public long createTime;
    /** When the download finished. */
    public long downloadTime;

    // The version installed on the device
    public String installedAppName;
    public int installedVersionCode;
    public String installedVersionName;
    public String installedSignature;
    public String installedApkPath;
    public int installedLaunchCount;
    public long installedLastLaunchTime;
    public long installedFileSize;
    public long installedDate;

    // Statistics
    public int scene;
    public long sourceScene;
    public String slotId;
    public String statParams;
    public String tmaParams;
    public byte[] recommendId;

    public DownloadInfo() {
    }

    /**
     * Creates a record for this version of the app (state INIT, UI type NORMAL); returns null when model is null.
     */
    public static DownloadInfo create(SimpleAppModel model, StatInfo statInfo) {
        if (model == null) {
            return null;
        }
        DownloadInfo info = new DownloadInfo();
        info.downloadTicket = model.getDownloadTicket();
        info.appId = model.appId;
        info.apkId = model.apkId;
        info.packageName = model.packageName;
        info.versionCode = model.versionCode;
        info.subVersionCode = model.subVersionCode;
        info.versionName = model.versionName;
        info.appName = model.appName;
        info.iconUrl = model.iconUrl;
        info.updateDescription = model.newFeature;
        info.channelId = model.channelId;
        info.categoryId = model.categoryId;
        info.extraData = model.extraData;
        info.recommendId = model.recommendId;
        info.apkDownloadUrl = model.apkDownloadUrl;
        info.apkUrlList = model.apkUrlList == null ? null : new ArrayList<String>(model.apkUrlList);
        info.apkMd5 = model.apkMd5;
        info.fileSize = model.fileSize;
        info.diffDownloadUrl = model.diffDownloadUrl;
        info.diffApkUrlList = model.diffApkUrlList == null ? null : new ArrayList<String>(model.diffApkUrlList);
        info.diffApkMd5 = model.diffApkMd5;
        info.diffFileSize = model.patchSize;
        info.createTime = System.currentTimeMillis();
        info.updateStatInfo(statInfo != null ? statInfo.scene : 0, statInfo);
        return info;
    }

    /**
     * Records the page that started the download and the statistics; keeps the old values when recommendId or extraData
     * in statInfo is null.
     */
    public void updateStatInfo(int scene, StatInfo statInfo) {
        this.scene = scene;
        if (statInfo == null) {
            return;
        }
        sourceScene = statInfo.sourceScene;
        slotId = statInfo.slotId;
        statParams = statInfo.statParams;
        tmaParams = statInfo.tmaParams;
        if (statInfo.recommendId != null) {
            recommendId = statInfo.recommendId;
        }
        if (statInfo.extraData != null) {
            extraData = statInfo.extraData;
        }
    }

    /**
     * The record is not for the app's current version (versionCode, gray version or apkId differ) and must be deleted
     * and recreated.
     */
    public boolean isChanged(SimpleAppModel model) {
        if (model == null) {
            return false;
        }
        return versionCode != model.versionCode || subVersionCode != model.subVersionCode
                || (apkId > 0 && model.apkId > 0 && apkId != model.apkId);
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * All bytes are downloaded and the file still exists.
     */
    public boolean isFinished() {
        return totalSize > 0 && downloadedSize >= totalSize && fileExists();
    }

    /**
     * The downloaded file exists, is not empty, and matches the full package size when that is known.
     */
    public boolean isFileValid() {
        if (!fileExists()) {
            return false;
        }
        long length = new File(filePath).length();
        return length > 0 && (fileSize <= 0 || length == fileSize);
    }

    /**
     * The record has a package name and a task id.
     */
    public boolean isValid() {
        return packageName != null && packageName.length() > 0 && downloadTicket != null && downloadTicket.length() > 0;
    }

    /**
     * UI types for background pre-download (not NORMAL).
     */
    public static boolean isPreDownloadType(SimpleDownloadInfo.UIType uiType) {
        return uiType != null && uiType != SimpleDownloadInfo.UIType.NORMAL;
    }

    private boolean fileExists() {
        return filePath != null && filePath.length() > 0 && new File(filePath).isFile();
    }
}
