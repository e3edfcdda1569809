package com.tencent.assistant.component.listener;

import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;

import java.util.Map;

/**
 * Base click listener that runs onTMAClick and then reports the click through StatCodeMapper with
 * the scene, slot, action and extra data the subclass supplies.
 */
public abstract class OnTMAParamClickListener implements View.OnClickListener {

    private int clickViewId;

    @Override
    public void onClick(View v) {
        this.clickViewId = v.getId();
        onTMAClick(v);
        StatCodeMapper.getInstance().report(getSceneId(), STConst.ST_PAGE_ORIGINAL, getSlotId(), getActionId(), STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, getExtraData());
    }

    public abstract void onTMAClick(View v);

    /**
     * Id of the view passed to the latest onClick.
     */
    public int getClickViewId() {
        return this.clickViewId;
    }

    /**
     * Page id of the current activity, or 2000 when there is none.
     */
    public int getSceneId() {
        return AstApp.getCurrentActivity() != null ? AstApp.getCurrentActivity().getPageId() : STConst.ST_PAGE_ORIGINAL;
    }

    public String getSlotId() {
        return STConst.ST_DEFAULT_SLOT;
    }

    public int getActionId() {
        return 200;
    }

    public Map<String, String> getExtraData() {
        return null;
    }

    public byte[] getRecommendId() {
        return null;
    }
}
