/*
 * Click listener for one local APK row in ApkMgrActivity, found by group and child position. It
 * reports action 1227 with the adapter's slot for that row and the app id as extras. On click it
 * hides the action menu and, only if the APK is still valid, posts MSG_INSTALL carrying the APK to
 * the activity's UI handler.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

class ApkMgrInstallClickListener extends OnTMAParamClickListener {
    final LocalApkInfo apkInfo;
    final ApkMgrActivity activity;
    final int childPosition;
    final int groupPosition;

    /**
     * The two positions are stored only so the slot can be looked up from the adapter each time it
     * is asked for.
     */
    ApkMgrInstallClickListener(ApkMgrActivity apkMgrActivity, LocalApkInfo localApkInfo, int groupPosition, int childPosition) {
        this.activity = apkMgrActivity;
        this.apkInfo = localApkInfo;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public String getSlotId() {
        // Without a list adapter the slot is reported as "-1".
        return this.activity.listAdapter != null ? this.activity.listAdapter.getSlotId(this.groupPosition, this.childPosition) : "-1";
    }

    @Override
    public int getActionId() {
        return 1227;
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        if (this.apkInfo != null) {
            // The app id goes out as a decimal string, for example 42 becomes "42". With a null
            // apkInfo the map is returned empty, not null.
            hashMap.put("tma_st_appid", Long.toString(this.apkInfo.appId));
        }
        return hashMap;
    }

    @Override
    public void onTMAClick(View view) {
        this.activity.actionMenu.hideMenu();
        // The menu is hidden on every click, even when the APK turns out invalid and no install
        // message is sent.
        if (this.activity.apkResourceManager.isApkValid(this.apkInfo)) {
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(ApkMgrActivity.MSG_INSTALL, this.apkInfo));
        }
    }
}
