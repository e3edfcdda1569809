/*
 * Click listener that sends one local APK from ApkMgrActivity's list. The adapter gives the row's
 * slot, found from the stored group and child position, and the app id is reported under action
 * 1228. A click closes the action menu and posts MSG_SEND with the APK to the activity's UI
 * handler.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

class ApkMgrSendClickListener extends OnTMAParamClickListener {
    final LocalApkInfo apkInfo;
    final ApkMgrActivity activity;
    final int childPosition;
    final int groupPosition;

    /**
     * The positions are fixed when the row's listener is created and are read again only in
     * getSlotId.
     */
    ApkMgrSendClickListener(ApkMgrActivity apkMgrActivity, LocalApkInfo localApkInfo, int groupPosition, int childPosition) {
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
        return 1228;
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        if (this.apkInfo != null) {
            // Long.toString keeps the full 64-bit app id as a decimal string. Nothing is added
            // when apkInfo is null.
            hashMap.put("tma_st_appid", Long.toString(this.apkInfo.appId));
        }
        return hashMap;
    }

    @Override
    public void onTMAClick(View view) {
        this.activity.actionMenu.hideMenu();
        // The message is posted after the menu is hidden, without checking whether the APK file is
        // still valid.
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(ApkMgrActivity.MSG_SEND, this.apkInfo));
    }
}
