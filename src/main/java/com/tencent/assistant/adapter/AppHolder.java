package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * The views of one APK's row in the APK list: icon, name, version, size, checkbox.
 */
class AppHolder {

    final LocalApkExpandAdapter adapter;

    RelativeLayout contentLayout;

    TXImageView appIcon;

    TextView nameText;

    TextView versionText;

    TextView sizeText;

    TextView checkBox;

    ImageView lastLineView;

    View bottomMarginView;

    AppHolder(LocalApkExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
