/*
 * Holds the view references of one row in the local APK list, so the adapter can fill them again
 * without repeated lookups. The owning adapter is fixed when the holder is created.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class ApkMgrViewHolder {

    final LocalApkExpandAdapter adapter;

    RelativeLayout container;

    TextView groupTitle;

    TXImageView icon;

    TextView nameText;

    TextView versionText;

    TextView sizeText;

    ImageView checkIcon;

    View divider;

    ApkMgrViewHolder(LocalApkExpandAdapter apkMgrAdapter) {
        this.adapter = apkMgrAdapter;
    }
}
