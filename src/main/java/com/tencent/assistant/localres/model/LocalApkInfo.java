package com.tencent.assistant.localres.model;

/**
 * An app on the device: an installed app, or an APK file found on the storage card.
 */
public class LocalApkInfo {

    public long appId;
    public String packageName;
    public String appName;
    public String sortKey;
    public int versionCode;
    public String versionName;
    /** Gray version number within the same versionCode, 0 when there is none. */
    public int subVersionCode;
    public String signature;

    /** Path of the installed app's apk (sourceDir) or of the APK file found. */
    public String filePath;
    public long fileSize;
    /** Space taken by code plus data. */
    public long occupySize;
    public long lastModified;
    /** Time it was first scanned, -1 when not yet. */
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

    // APK file
    /** This package is installed on the device. */
    public boolean installed;
    public boolean pendingInstall;
    /** The installed version is not older than this file. */
    public boolean installedNewerOrSame;
    /** Found by the scanner of the default directories (including extra ones), otherwise from external storage. */
    public boolean inDefaultStore;

    // List display
    public boolean checked;
    public boolean isExpandItem;
    public boolean isHistoryItem;

    public LocalApkInfo() {
    }

    public String getPackageName() {
        return packageName;
    }
}
