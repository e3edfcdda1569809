package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * 同一应用的旧版本安装包一行的控件：没有名字，只有版本、大小和勾选框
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
