/*
 * Opens the app detail screen for the captured model. It passes the model, the calling page's id
 * and a stat record built from the adapter's scene and stat source. The other methods supply the
 * slot, extra data and recommend id that the base click listener reports. Each instance is tied to
 * one model and list position.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class OpenDetailClickListener extends OnTMAParamClickListener {

    final SimpleAppModel model;

    final int position;

    final CompetitiveAdapter adapter;

    OpenDetailClickListener(CompetitiveAdapter competitiveAdapter, SimpleAppModel simpleAppModel, int position) {
        this.adapter = competitiveAdapter;
        this.model = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.adapter.context, AppDetailActivity.class);
        // The previous page id is passed only when the context is a BaseActivity; otherwise that
        // extra is left out.
        if (this.adapter.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.adapter.context).getPageId());
        }
        intent.putExtra("simpleModeInfo", this.model);
        // The stat record's slot joins the source slot id and the adapter's statTag with a bar.
        // For example, slot 03 and tag 5 give 03|5.
        intent.putExtra("statInfo", new StatInfo(this.model.packageName, this.adapter.sceneId, this.adapter.statSource.getSourceScene(), this.adapter.statSource.getSlotId() + "|" + this.adapter.statTag, this.adapter.statSource.getExtraId()));
        this.adapter.context.startActivity(intent);
    }

    @Override
    public String getSlotId() {
        return this.adapter.getStatTitle(this.position);
    }

    @Override
    public Map getExtraData() {
        Map hashMap = new HashMap();
        // A null model gives an empty map here and a null recommend id below. onTMAClick, however,
        // reads the model with no such check.
        if (this.model != null) {
            hashMap.put("tma_st_appid", Long.toString(this.model.appId));
            String valueOf = String.valueOf(this.adapter.sceneId);
            // With a non-empty source slot id, the extra data becomes scene|slot|appId|package;
            // for example, 2001|03|42|pkg. Otherwise it is the scene id alone.
            if (!TextUtils.isEmpty(this.adapter.statSource.getSlotId())) {
                valueOf = valueOf + "|" + this.adapter.statSource.getSlotId() + "|" + this.model.appId + "|" + this.model.packageName;
            }
            hashMap.put("tma_st_extradata", valueOf);
        }
        return hashMap;
    }

    @Override
    public byte[] getRecommendId() {
        return this.model != null ? this.model.recommendId : null;
    }
}
