/*
 * Toggles a row's new-feature section between the short text and the full detail. It swaps icon
 * and text visibility on the row's holder and records the expanded app in the adapter's
 * expandedState, keyed by the package name's hash. The stat methods report the row's group and
 * child slot, action 1206, the app id and the recommend id.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class ExpandClickListener extends OnTMAParamClickListener {

    final BaseItemHolder holder;

    final SimpleAppModel model;

    final int groupPos;

    final int childPos;

    final AppUpdateListAdapter adapter;

    ExpandClickListener(AppUpdateListAdapter appUpdateListAdapter, BaseItemHolder baseItemHolder, SimpleAppModel simpleAppModel, int groupPos, int childPos) {
        this.adapter = appUpdateListAdapter;
        this.holder = baseItemHolder;
        this.model = simpleAppModel;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onTMAClick(View view) {
        // expandedState is emptied on every click, so at most one app is ever recorded as
        // expanded. Expanding one row drops the record of any other row.
        this.adapter.expandedState.clear();
        // The current state is read from the icons themselves. With any other combination, a
        // click only clears the record.
        if (this.holder.expandIcon.getVisibility() == View.VISIBLE && this.holder.collapseIcon.getVisibility() == View.GONE) {
            this.holder.expandIcon.setVisibility(View.GONE);
            this.holder.collapseIcon.setVisibility(View.VISIBLE);
            this.holder.newFeatureDetail.setVisibility(View.VISIBLE);
            this.holder.newFeatureText.setVisibility(View.GONE);
            // Expanding stores true for this app and refreshes the list, so other rows bind again
            // against the now single-entry state.
            this.adapter.expandedState.put(this.model.packageName.hashCode(), true);
            this.adapter.notifyDataSetChanged();
        } else if (this.holder.expandIcon.getVisibility() == View.GONE && this.holder.collapseIcon.getVisibility() == View.VISIBLE) {
            this.holder.expandIcon.setVisibility(View.VISIBLE);
            this.holder.collapseIcon.setVisibility(View.GONE);
            this.holder.newFeatureDetail.setVisibility(View.GONE);
            this.holder.newFeatureText.setVisibility(View.VISIBLE);
            // Collapsing only deletes the key and changes this holder's views; it does not refresh
            // the list.
            this.adapter.expandedState.delete(this.model.packageName.hashCode());
        }
    }

    @Override
    public String getSlotId() {
        // The slot comes from the group and child positions captured when the listener was
        // created.
        return this.adapter.buildStatPosition(this.groupPos, this.childPos);
    }

    @Override
    public int getActionId() {
        return 1206;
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
