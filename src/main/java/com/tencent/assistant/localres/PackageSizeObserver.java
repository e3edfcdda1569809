/*
 * Binder callback that receives package size statistics. For a package already in the manager's
 * apkInfoMap, it stores code size plus data size in that entry and passes the total to
 * updatePackageSize.
 */
package com.tencent.assistant.localres;

import android.content.pm.PackageStats;
import android.content.pm.IPackageStatsObserver;

import com.tencent.assistant.localres.model.LocalApkInfo;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
    final LocalApkManager manager;

    PackageSizeObserver(LocalApkManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        // the host answers a package it has no sizes for with no stats at all
        if (pStats == null) {
            return;
        }
        LocalApkInfo info = manager.apkInfoMap.get(pStats.packageName);
        if (info != null) {
            // Cache size is not counted; for example, 3 MB of code and 2 MB of data give 5 MB.
            long size = pStats.codeSize + pStats.dataSize;
            info.occupySize = size;
            manager.updatePackageSize(pStats.packageName, size);
        }
    }
}
