package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版本安装包一行的勾选框：同 AppCheckListener
 */
class HistoryCheckListener extends OnTMAParamClickListener {

    final LocalApkExpandAdapter adapter;
    final HistoryHolder holder;
    final LocalApkInfo apkInfo;
    final String slotId;

    HistoryCheckListener(LocalApkExpandAdapter adapter, HistoryHolder holder, LocalApkInfo apkInfo, String slotId) {
        this.adapter = adapter;
        this.holder = holder;
        this.apkInfo = apkInfo;
        this.slotId = slotId;
    }

    @Override
    public void onTMAClick(View view) {
        apkInfo.checked = !apkInfo.checked;
        holder.checkBox.setSelected(apkInfo.checked);
        if (adapter.handler != null) {
            adapter.handler.obtainMessage(ApkMgrActivity.MSG_CHECK_CHANGED, apkInfo).sendToTarget();
        }
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public Map getExtraData() {
        Map map = new HashMap();
        map.put("tma_st_appid", Long.toString(apkInfo.appId));
        return map;
    }
}
