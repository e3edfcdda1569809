/*
 * Click listener with statistics data for the app item on the detail page. A click runs the
 * activity's app action on appModel, with an empty second argument. The getters give the base
 * listener an action id, extra data and page id taken from the same activity.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;

import java.util.HashMap;
import java.util.Map;

class GameInfoDetailTmaParamClickListener extends OnTMAParamClickListener {
    final GameInfoDetailActivity activity;

    GameInfoDetailTmaParamClickListener(GameInfoDetailActivity owner) {
        activity = owner;
    }

    public void onTMAClick(View view) {
        activity.handleAppAction(activity.appModel, "");
    }

    /**
     * Computed on each call from the app's current state, then mapped to a code by StatCodeMapper.
     */
    public int getActionId() {
        return StatCodeMapper.getInstance().getAppStateCode(AppStateHelper.getAppState(activity.appModel));
    }

    public Map<String, String> getExtraData() {
        Map<String, String> tmaParam = new HashMap();
        tmaParam.put("tma_st_appid", Long.toString(activity.appModel.appId));
        // Reading appModel.appId throws NullPointerException if no model is loaded yet. The
        // extradata value is always the text "-100".
        tmaParam.put("tma_st_other_extradata", String.valueOf(-100L));
        return tmaParam;
    }

    /**
     * The activity's numeric stat page id, returned as a string.
     */
    public String getPageId() {
        return String.valueOf(activity.getStatPageId());
    }
}
