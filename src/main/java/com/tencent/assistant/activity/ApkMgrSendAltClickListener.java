package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Same behavior as the other send listener: action 1228, the same slot and extras, and the same
 * 110002 message.
 */
class ApkMgrSendAltClickListener extends OnTMAParamClickListener {
    final LocalApkInfo apkInfo;
    final ApkMgrActivity activity;
    final int itemIndex;
    final int pageIndex;

    ApkMgrSendAltClickListener(ApkMgrActivity apkMgrActivity, LocalApkInfo localApkInfo, int i, int i2) {
        this.activity = apkMgrActivity;
        this.apkInfo = localApkInfo;
        this.pageIndex = i;
        this.itemIndex = i2;
    }

    @Override
    public String getSlotId() {
        // Without a slot helper the slot is reported as "-1".
        return this.activity.slotHelper != null ? this.activity.slotHelper.getSlotId(this.pageIndex, this.itemIndex) : "-1";
    }

    @Override
    public int getActionId() {
        return 1228;
    }

    @Override
    public Map getExtraData() {
        // With no apk the extra data is an empty map, never null.
        HashMap hashMap = new HashMap();
        if (this.apkInfo != null) {
            hashMap.put("tma_st_appid", Long.toString(this.apkInfo.appId));
        }
        return hashMap;
    }

    @Override
    public void onTMAClick(View view) {
        // The menu is closed before the apk is handed to the UI handler.
        this.activity.actionMenu.hideMenu();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(110002, this.apkInfo));
    }
}
