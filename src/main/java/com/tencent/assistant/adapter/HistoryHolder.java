package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of a row for an older-version package of the same app: no name, only version, size and checkbox.
 */
class HistoryHolder {

    final LocalApkExpandAdapter adapter;

    RelativeLayout contentLayout;

    TXImageView appIcon;

    TextView versionText;

    TextView sizeText;

    View dividerView;

    TextView checkBox;

    ImageView lastLineView;

    View bottomMarginView;

    HistoryHolder(LocalApkExpandAdapter adapter) {
        this.adapter = adapter;
    }
}
