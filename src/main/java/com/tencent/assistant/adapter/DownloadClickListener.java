package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Row click that hands the app and its group and child position to the adapter's removeApp. The
 * positions are captured when the listener is created, so they match only while the list keeps
 * that order.
 */
class DownloadClickListener extends OnTMAParamClickListener {

    final SimpleAppModel model;

    final int groupPos;

    final int childPos;

    final AppUpdateListAdapter adapter;

    DownloadClickListener(AppUpdateListAdapter appUpdateListAdapter, SimpleAppModel simpleAppModel, int i, int i2) {
        this.adapter = appUpdateListAdapter;
        this.model = simpleAppModel;
        this.groupPos = i;
        this.childPos = i2;
    }

    @Override
    public void onTMAClick(View view) {
        this.adapter.removeApp(this.model, this.groupPos, this.childPos);
    }

    @Override
    public String getSlotId() {
        return this.adapter.buildStatPosition(this.groupPos, this.childPos);
    }

    @Override
    public int getActionId() {
        return 1204;
    }

    @Override
    public byte[] getRecommendId() {
        return this.model.recommendId;
    }

    @Override
    public Map getExtraData() {
        Map hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.model.appId));
        return hashMap;
    }
}
