/*
 * Click listener for an app's download button in the competitive list. The click goes to the
 * adapter's shared static button handler with the captured model, position and view. The stat
 * methods report the position's stat title, an action code mapped from the app's current state,
 * the app id and the recommend id. Each instance is tied to one model and position.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;

import java.util.HashMap;
import java.util.Map;

class CompetitiveDownloadListener extends OnTMAParamClickListener {

    final SimpleAppModel model;

    final int position;

    final CompetitiveAdapter adapter;

    CompetitiveDownloadListener(CompetitiveAdapter competitiveAdapter, SimpleAppModel simpleAppModel, int position) {
        this.adapter = competitiveAdapter;
        this.model = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        CompetitiveAdapter.handleAppButtonClick(this.adapter, this.model, this.position, view);
    }

    @Override
    public String getSlotId() {
        // The slot title is looked up for the position captured at construction, so it matches the
        // row only while the list order holds.
        return this.adapter.getStatTitle(this.position);
    }

    @Override
    public int getActionId() {
        // The action id follows the app state at the moment it is requested.
        return StatCodeMapper.getInstance().getActionCode(AppStateHelper.getAppState(this.model));
    }

    @Override
    public Map getExtraData() {
        // A new map is built on each call, holding only the app id as a decimal string.
        Map hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.model.appId));
        return hashMap;
    }

    @Override
    public byte[] getRecommendId() {
        return this.model.recommendId;
    }
}
