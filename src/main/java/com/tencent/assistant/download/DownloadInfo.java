package com.tencent.assistant.download;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条下载记录：下的是哪个应用的哪个版本、从哪里下、存在哪、下了多少、什么状态，以及统计信息
 */
public class DownloadInfo {

    /** 任务号，见 SimpleAppModel.getDownloadTicket */
    public String downloadTicket;

    // 应用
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

    // 下载地址：整包与增量包
    public String apkDownloadUrl;
    public List<String> apkUrlList;
    public String apkMd5;
    public long fileSize;
    public String diffDownloadUrl;
    public List<String> diffApkUrlList;
    public String diffApkMd5;
    public long diffFileSize;

    // 文件、进度与状态
    public String filePath;
    /** 要下的总字节数，由下载器填 */
    public long totalSize;
    public long downloadedSize;
    public SimpleDownloadInfo.ProgressInfo progressInfo = new SimpleDownloadInfo.ProgressInfo();
    public SimpleDownloadInfo.DownloadState downloadState = SimpleDownloadInfo.DownloadState.INIT;
    public SimpleDownloadInfo.UIType uiType = SimpleDownloadInfo.UIType.NORMAL;
    public int downloadMode;
    public boolean autoInstall = true;
    public long createTime;
    /** 下载完成的时间 */
    public long downloadTime;

    // 本机已装的版本
    public String installedAppName;
    public int installedVersionCode;
    public String installedVersionName;
    public String installedSignature;
    public String installedApkPath;
    public int installedLaunchCount;
    public long installedLastLaunchTime;
    public long installedFileSize;
    public long installedDate;

    // 统计
    public int scene;
    public long sourceScene;
    public String slotId;
    public String statParams;
    public String tmaParams;
    public byte[] recommendId;

    public DownloadInfo() {
    }

    /**
     * 按应用的这个版本新建一条记录（状态 INIT，界面类型 NORMAL）；model 为 null 时返回 null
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
     * 记下发起下载的页面和统计信息；statInfo 里的 recommendId、extraData 为 null 时保留原值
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
     * 记录不是应用现在这个版本的（versionCode、灰度版本或 apkId 不同），要删了重建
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
     * 字节已下完且文件还在
     */
    public boolean isFinished() {
        return totalSize > 0 && downloadedSize >= totalSize && fileExists();
    }

    /**
     * 下好的文件在、不为空，且已知整包大小时长度与之相等
     */
    public boolean isFileValid() {
        if (!fileExists()) {
            return false;
        }
        long length = new File(filePath).length();
        return length > 0 && (fileSize <= 0 || length == fileSize);
    }

    /**
     * 记录有包名和任务号
     */
    public boolean isValid() {
        return packageName != null && packageName.length() > 0 && downloadTicket != null && downloadTicket.length() > 0;
    }

    /**
     * 后台预下载（非 NORMAL）的界面类型
     */
    public static boolean isPreDownloadType(SimpleDownloadInfo.UIType uiType) {
        return uiType != null && uiType != SimpleDownloadInfo.UIType.NORMAL;
    }

    private boolean fileExists() {
        return filePath != null && filePath.length() > 0 && new File(filePath).isFile();
    }
}
