package com.tencent.assistant.activity.item.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分类格子的一行：左右两格的视图
 */
class CategoryViewHolder {
    ViewGroup leftItem;
    ViewGroup rightItem;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftName;
    TextView leftDesc;
    TextView rightName;
    TextView rightDesc;
}
