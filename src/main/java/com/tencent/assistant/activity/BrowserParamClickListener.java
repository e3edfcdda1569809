/*
 * Click listener that, on a click, calls jsBridge.clickCallback if the activity has a bridge;
 * getSlotId always returns "03_001", and getExtraData and getRecommendId return null.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.Map;

class BrowserParamClickListener extends OnTMAParamClickListener {
    final BrowserActivity activity;

    BrowserParamClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onTMAClick(View view) {
        if (this.activity.jsBridge != null) {
            this.activity.jsBridge.clickCallback();
        }
    }

    @Override
    public String getSlotId() {
        return "03_001";
    }

    @Override
    public Map getExtraData() {
        return null;
    }

    @Override
    public byte[] getRecommendId() {
        return null;
    }
}
