/*
 * Handles a tap on a package row's checkbox: the check state lives in the shared LocalApkInfo, the
 * view only mirrors it as selected, and the recount is left to whoever handles MSG_CHECK_CHANGED.
 * It also gives stats its slot id and the package's appId through the OnTMAParamClickListener
 * hooks.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Checkbox of a package row: toggles the check and tells the screen (adapter.handler) to recount the checked number
 * and size.
 */
class AppCheckListener extends OnTMAParamClickListener {

    final LocalApkExpandAdapter adapter;
    final View checkBox;
    final LocalApkInfo apkInfo;
    final String slotId;

    /**
     * Takes the holder's checkBox at construction, so a later change to the holder's field does
     * not reach this listener.
     */
    AppCheckListener(LocalApkExpandAdapter adapter, AppHolder holder, LocalApkInfo apkInfo, String slotId) {
        this(adapter, holder.checkBox, apkInfo, slotId);
    }

    AppCheckListener(LocalApkExpandAdapter adapter, View checkBox, LocalApkInfo apkInfo, String slotId) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.apkInfo = apkInfo;
        this.slotId = slotId;
    }

    @Override
    public void onTMAClick(View view) {
        // The model flag flips first, so the view and the posted message both carry the new state.
        apkInfo.checked = !apkInfo.checked;
        checkBox.setSelected(apkInfo.checked);
        // With no handler the flag and view still flip, but no recount is posted.
        if (adapter.handler != null) {
            adapter.handler.obtainMessage(ApkMgrActivity.MSG_CHECK_CHANGED, apkInfo).sendToTarget();
        }
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    /**
     * A new map on each call; appId goes in as decimal text under tma_st_appid, so 12345 becomes
     * "12345".
     */
    @Override
    public Map getExtraData() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(apkInfo.appId));
        return map;
    }
}
