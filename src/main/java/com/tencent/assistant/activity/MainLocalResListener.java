/*
 * Scan listener that hands the loaded local APK list, including a null one, straight to
 * MainActivity.onLocalApkListLoaded; no other scan event is overridden here.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;

import java.util.List;

/**
 * 监听本地资源扫描
 */
class MainLocalResListener extends ApkScanListenerAdapter {

    final MainActivity activity;

    MainLocalResListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApkListLoaded(List localCacheList) {
        activity.onLocalApkListLoaded(localCacheList);
    }
}
