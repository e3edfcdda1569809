/*
 * Toggles one row of the update-ignore list between a short feature summary and an expanded
 * description, and keeps the adapter's expandedStates map in step. It reads and writes the row's
 * views through the holder captured at bind time, so the holder and position must belong to the
 * same row. The reporting callbacks give a fixed action id, the app id and the row's slot id.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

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
        // The arrow pair is the only expanded flag read here, so any other combination does
        // nothing beyond the clear above.
        if (this.holder.expandArrow.getVisibility() == View.VISIBLE && this.holder.collapseArrow.getVisibility() == View.GONE) {
            this.holder.expandArrow.setVisibility(View.GONE);
            this.holder.collapseArrow.setVisibility(View.VISIBLE);
            this.holder.expandedFeatureText.setVisibility(View.VISIBLE);
            this.holder.newFeatureText.setVisibility(View.GONE);
            // The expanded text allows up to 10 lines, while the collapsed text below is cut to 2.
            this.holder.expandedFeatureText.setMaxLines(10);
            // The key is the hashCode of the package name. The refresh makes every row rebind
            // against a map that now holds only this entry.
            this.adapter.expandedStates.put(this.appModel.packageName.hashCode(), true);
            this.adapter.notifyDataSetChanged();
        } else if (this.holder.expandArrow.getVisibility() == View.GONE && this.holder.collapseArrow.getVisibility() == View.VISIBLE) {
            this.holder.expandArrow.setVisibility(View.VISIBLE);
            this.holder.collapseArrow.setVisibility(View.GONE);
            this.holder.expandedFeatureText.setVisibility(View.GONE);
            this.holder.newFeatureText.setVisibility(View.VISIBLE);
            this.holder.newFeatureText.setMaxLines(2);
            // Collapsing only removes the entry and updates this holder's views. No refresh of
            // other rows is requested.
            this.adapter.expandedStates.delete(this.appModel.packageName.hashCode());
        }
    }

    @Override
    public int getActionId() {
        // Fixed action id, reported in both toggle directions.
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
