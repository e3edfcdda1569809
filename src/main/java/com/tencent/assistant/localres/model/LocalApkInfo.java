package com.tencent.assistant.localres.model;

/**
 * 本机的一个应用：已安装的应用，或存储卡上找到的 APK 文件
 */
public class LocalApkInfo {

    public long appId;
    public String packageName;
    public String appName;
    public String sortKey;
    public int versionCode;
    public String versionName;
    /** 同一 versionCode 下的灰度版本号，0 表示没有 */
    public int subVersionCode;
    public String signature;

    /** 已装应用的 apk（sourceDir）或找到的 APK 文件的路径 */
    public String filePath;
    public long fileSize;
    /** 代码加数据占用的空间 */
    public long occupySize;
    public long lastModified;
    /** 第一次扫到的时间，-1 表示还没有 */
    public long firstSeenTime = -1;
    public long installTime;
    public long lastLaunchTime;
    public int launchCount;
    public String fileRecord;

    public int iconRes;
    public int flags;
    public byte appType;
    public int uid;
    public int packageState;
    public int sourceType;
    public boolean systemApp;

    // APK 文件
    /** 这个包已装在本机 */
    public boolean installed;
    public boolean pendingInstall;
    /** 本机已装版本不比这个文件旧 */
    public boolean installedNewerOrSame;
    /** 由默认目录（含额外目录）的扫描器找到，否则来自外部存储 */
    public boolean inDefaultStore;

    // 列表显示
    public boolean checked;
    public boolean isExpandItem;
    public boolean isHistoryItem;

    public LocalApkInfo() {
    }

    public String getPackageName() {
        return packageName;
    }
}
