package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.activity.ApkMgrActivity;

/**
 * "展开全部"一行：告诉界面（adapter.handler）把收起的旧版本安装包都列出来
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
