/*
 * Runnable that starts the local APK scan; run does not use the MainActivity it holds.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalApkManager;

/**
 * 触发读取本地资源
 */
class LocalApkScanTask implements Runnable {
    
    final MainActivity activity;

    LocalApkScanTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocalApkManager.startScan();
    }
}
