package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Click on a row's "ignore" label: hands the app and its group and child position to the adapter's
 * ignoreUpdate. The positions are captured when the listener is created, so they match only while
 * the list keeps that order.
 */
class IgnoreUpdateClickListener extends OnTMAParamClickListener {

    final SimpleAppModel model;

    final int groupPos;

    final int childPos;

    final AppUpdateListAdapter adapter;

    IgnoreUpdateClickListener(AppUpdateListAdapter appUpdateListAdapter, SimpleAppModel simpleAppModel, int groupPos, int childPos) {
        this.adapter = appUpdateListAdapter;
        this.model = simpleAppModel;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onTMAClick(View view) {
        this.adapter.ignoreUpdate(this.model, this.groupPos, this.childPos);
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
