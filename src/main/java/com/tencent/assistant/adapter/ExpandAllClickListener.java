package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.activity.ApkMgrActivity;

/**
 * The "expand all" row: tells the screen (adapter.handler) to list all the collapsed old-version installers.
 */
class ExpandAllClickListener implements View.OnClickListener {

    final LocalApkExpandAdapter adapter;

    ExpandAllClickListener(LocalApkExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.handler != null) {
            adapter.handler.sendEmptyMessage(ApkMgrActivity.MSG_EXPAND_ALL);
        }
    }
}
