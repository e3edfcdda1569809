package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * 应用行上的榜单名次角标
 */
public class SortNumHelper {

    /** 应用模型不带榜单名次，单独一行的应用不显示角标 */
    public static void showSortNum(SimpleAppModel model, ImageView imageView) {
        imageView.setVisibility(View.GONE);
    }
}
