/*
 * Forwards local APK scan events to the installed-app screen's uiHandler as messages. A single
 * changed APK goes as what 2 with its change type in arg1, and the loaded list goes as what 1.
 * Each scan result goes as an empty what 3. Null payloads are dropped and send nothing.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * 监听本地应用的扫描结果，转发给界面的Handler
 */
class InstalledAppListener extends ApkScanListenerAdapter {
    
    final InstalledAppManagerActivity activity;
    
    InstalledAppListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApkChanged(LocalApkInfo localApkInfo, int type) {
		// 本地扫描结果变化通知
		if (localApkInfo != null) {
			Message msg = activity.uiHandler.obtainMessage();
			msg.obj = localApkInfo;
			msg.arg1 = type;
			msg.what = 2;
			// Removing queued what-2 messages first means that, when several changes arrive before
			// the handler runs, only the latest one is delivered.
			activity.uiHandler.removeMessages(2);
			activity.uiHandler.sendMessage(msg);
		}
	}

    @Override
    public void onApkListLoaded(List localCacheList) {
        if (localCacheList != null) {
            Message msg = activity.uiHandler.obtainMessage();
            msg.obj = localCacheList;
            msg.what = 1;
            // Same coalescing for list loads: a newer list replaces one that is still queued.
            activity.uiHandler.removeMessages(1);
            activity.uiHandler.sendMessage(msg);
        }
    }
    
    @Override
    public void onScanResult(int type, String path) {
        // Nothing is removed first and neither path nor type is passed, so every scan result
        // queues its own bare message.
        activity.uiHandler.sendEmptyMessage(3);
    }
}
