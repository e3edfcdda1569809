package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * 安装包列表里一个安装包一行的控件：图标、名字、版本、大小、勾选框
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
