package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * The ranking badge on an app row.
 */
public class SortNumHelper {

    /** The app model carries no ranking; an app on its own row shows no badge. */
    public static void showSortNum(SimpleAppModel model, ImageView imageView) {
        imageView.setVisibility(View.GONE);
    }
}
