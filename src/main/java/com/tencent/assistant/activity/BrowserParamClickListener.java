package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.Map;

class BrowserParamClickListener extends OnTMAParamClickListener {
    final /* synthetic */ BrowserActivity activity;

    BrowserParamClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onParamClick(View view) {
        if (this.activity.jsBridge != null) {
            this.activity.jsBridge.clickCallback();
        }
    }

    @Override
    public String getStatCode() {
        return "03_001";
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public byte[] getPostData() {
        return null;
    }
}
