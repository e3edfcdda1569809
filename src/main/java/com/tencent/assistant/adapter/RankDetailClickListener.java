/*
 * Opens AppDetailActivity for the app of a tapped rank or category row. The intent carries the
 * model and a StatInfo built from the scene, the source page, the slot id and extraId. Every value
 * is fixed when the listener is created for the row, and getSlotId, getExtraData and
 * getRecommendId supply the click's stat parameters.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Tap on a row of a rank or category list: opens the app's detail page and reports the tapped position.
 */
class RankDetailClickListener extends OnTMAParamClickListener {

    final Context context;
    final int sceneId;
    final long extraId;
    final SimpleAppModel model;
    final int position;

    RankDetailClickListener(Context context, int sceneId, long extraId, SimpleAppModel model, int position) {
        this.context = context;
        this.sceneId = sceneId;
        this.extraId = extraId;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        // If the context is not a BaseActivity, the default page id stays the source scene and no
        // preActivityTagName extra is added.
        long sourceScene = BaseActivity.DEFAULT_PAGE_ID;
        if (context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) context).getPageId());
            sourceScene = ((BaseActivity) context).getSourcePageId();
        }
        intent.putExtra("simpleModeInfo", model);
        // The slot id comes from getSlotId, so the StatInfo carries the same slot that the click
        // reports.
        intent.putExtra("statInfo", new StatInfo(model.packageName, sceneId, sourceScene, getSlotId(), extraId));
        context.startActivity(intent);
    }

    /** Row position, e.g. 0 -> "03_001". */
    @Override
    public String getSlotId() {
        // The 0-based position becomes 1-based and is padded to three digits, e.g. 41 gives
        // "03_042"; the format does not truncate, so position 999 gives "03_1000".
        return "03_" + String.format("%03d", position + 1);
    }

    @Override
    public Map<String, String> getExtraData() {
        // The app id goes in as a decimal string under "tma_st_appid".
        Map<String, String> map = new HashMap<String, String>();
        map.put("tma_st_appid", Long.toString(model.appId));
        return map;
    }

    @Override
    public byte[] getRecommendId() {
        return model.recommendId;
    }
}
