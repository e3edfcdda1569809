package com.tencent.assistant.activity.item.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of the category grid: the views of its left and right cells.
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
