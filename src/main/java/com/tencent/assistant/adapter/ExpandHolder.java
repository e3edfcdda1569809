package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of the "Expand all" row in the package list.
 */
class ExpandHolder {

    final LocalApkExpandAdapter adapter;

    TextView title;

    ExpandHolder(LocalApkExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
