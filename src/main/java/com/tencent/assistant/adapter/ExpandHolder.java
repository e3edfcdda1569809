package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * 安装包列表里"展开全部"那一行的控件
 */
class ExpandHolder {

    final LocalApkExpandAdapter adapter;

    TextView title;

    ExpandHolder(LocalApkExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
