/*
 * Takes results from both apk scanners for LocalApkManager. Each found apk goes into the manager's
 * list and cache, and a copy of the list is published at every fifth entry. The final list update
 * is posted only once neither scanner is still scanning.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.scanner.ApkScanCallback;

import java.util.ArrayList;
import java.util.List;

class LocalApkScanHandler implements ApkScanCallback {
    final LocalApkManager manager;

    LocalApkScanHandler(LocalApkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onApkInfo(LocalApkInfo info) {
        if (info != null) {
            manager.apkList.add(info);
            manager.apkCache.addScanned(info);

            List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(manager.apkList);
            // publish partial results every five found apks
            if (list.size() != 0 && (list.size() % 5 == 0))
                manager.postApkList(list);
        }
    }

    @Override
    public void onScanResult(int code) {
        // Both scanners report here, so the first to finish returns early and only the later one
        // posts the final update.
        if (manager.defaultScanner.scanning || manager.externalScanner.scanning)
            return;

        if (!manager.apkList.isEmpty()) {
            manager.apkCache.onScanFinished();
            manager.postListUpdate(true, 0);
        } else {
            // Position -1 is posted when no apk was found.
            manager.postListUpdate(true, -1);
        }
    }
}
