package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Toggles one row between a two-line feature summary and a ten-line expanded text, and records the
 * result in the adapter's shared expandedStates.
 */
class UpdateItemExpandClickListener extends OnTMAParamClickListener {

    final AppUpdateViewHolder holder;
    final SimpleAppModel appModel;
    final int position;
    final AppUpdateIgnoreListAdapter adapter;

    UpdateItemExpandClickListener(AppUpdateIgnoreListAdapter appUpdateIgnoreListAdapter, AppUpdateViewHolder appUpdateViewHolder, SimpleAppModel simpleAppModel, int position) {
        this.adapter = appUpdateIgnoreListAdapter;
        this.holder = appUpdateViewHolder;
        this.appModel = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        // Only one item keeps its expanded state; toggle between collapsed and expanded feature text
        this.adapter.expandedStates.clear();
        // 0 is View.VISIBLE and 8 is View.GONE; the arrow pair is the only expanded flag read
        // here, so any other combination does nothing beyond the clear above.
        if (this.holder.expandArrow.getVisibility() == 0 && this.holder.collapseArrow.getVisibility() == 8) {
            this.holder.expandArrow.setVisibility(8);
            this.holder.collapseArrow.setVisibility(0);
            this.holder.expandedFeatureText.setVisibility(0);
            this.holder.newFeatureText.setVisibility(8);
            this.holder.expandedFeatureText.setMaxLines(10);
            // Keyed by the package name's hash, so two packages with equal hashes share one entry.
            this.adapter.expandedStates.put(this.appModel.packageName.hashCode(), true);
            this.adapter.notifyDataSetChanged();
        } else if (this.holder.expandArrow.getVisibility() == 8 && this.holder.collapseArrow.getVisibility() == 0) {
            this.holder.expandArrow.setVisibility(0);
            this.holder.collapseArrow.setVisibility(8);
            this.holder.expandedFeatureText.setVisibility(8);
            this.holder.newFeatureText.setVisibility(0);
            this.holder.newFeatureText.setMaxLines(2);
            this.adapter.expandedStates.delete(this.appModel.packageName.hashCode());
        }
    }

    @Override
    public int getActionId() {
        return 1206;
    }

    @Override
    public Map getExtraData() {
        Map map = new HashMap<>();
        map.put("tma_st_appid", Long.toString(this.appModel.appId));
        return map;
    }

    @Override
    public String getSlotId() {
        return this.adapter.getSlotId(this.position);
    }
}
