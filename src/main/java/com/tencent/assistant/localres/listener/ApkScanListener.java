/*
 * Callbacks about local APK entries: single entries added or changed, whole lists loaded or
 * removed, a package's size, and a scan's result code with a message.
 */
package com.tencent.assistant.localres.listener;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

public interface ApkScanListener {
    void onApkAdded(LocalApkInfo apkInfo);

    void onApkChanged(LocalApkInfo apkInfo, int changeType);

    void onApkListLoaded(List<LocalApkInfo> apkList);

    void onApkListRemoved(List apkList);

    void onPackageSizeLoaded(String packageName, long size);

    void onScanResult(int resultCode, String message);
}
