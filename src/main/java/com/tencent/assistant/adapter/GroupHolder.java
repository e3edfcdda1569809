package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of a group title (installed, not installed) in the package list.
 */
class GroupHolder {

    final LocalApkExpandAdapter adapter;

    TextView titleText;

    GroupHolder(LocalApkExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
