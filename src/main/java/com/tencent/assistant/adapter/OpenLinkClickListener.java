/*
 * Follows the captured model's action link through LinkJumper. It passes a bundle holding a stat
 * record, the calling page's id and the action URL object. The other methods supply the slot,
 * extra data and recommend id that the base listener reports. Each instance is tied to one model
 * and position.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class OpenLinkClickListener extends OnTMAParamClickListener {

    final SimpleAppModel model;

    final int position;

    final CompetitiveAdapter adapter;

    OpenLinkClickListener(CompetitiveAdapter competitiveAdapter, SimpleAppModel simpleAppModel, int position) {
        this.adapter = competitiveAdapter;
        this.model = simpleAppModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        // Unlike the detail listener, the stat slot here is the source slot id alone, with no tag
        // appended.
        bundle.putSerializable("statInfo", new StatInfo(this.model.packageName, this.adapter.sceneId, this.adapter.statSource.getSourceScene(), this.adapter.statSource.getSlotId(), this.adapter.statSource.getExtraId()));
        // The previous page id is added only when the context is a BaseActivity.
        if (this.adapter.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) this.adapter.context).getPageId());
        }
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.model.actionUrl);
        // actionUrl must be non-null here, because its url field is read for the jump. The whole
        // object also travels in the bundle.
        LinkJumper.jump(this.adapter.context, this.model.actionUrl.url, bundle);
    }

    @Override
    public String getSlotId() {
        return this.adapter.getStatTitle(this.position);
    }

    @Override
    public Map getExtraData() {
        Map hashMap = new HashMap();
        // A null model gives an empty map and a null recommend id.
        if (this.model != null) {
            hashMap.put("tma_st_appid", Long.toString(this.model.appId));
            String valueOf = String.valueOf(this.adapter.sceneId);
            // With a non-empty source slot id, the value becomes scene|slot|appId|package;
            // otherwise it is the scene id alone.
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
