package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * 安装包列表组标题（已安装、未安装）的控件
 */
class GroupHolder {

    final LocalApkExpandAdapter adapter;

    TextView titleText;

    GroupHolder(LocalApkExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
