package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.qrom.tms.appstore.R;

/**
 * Row backgrounds for card-style lists.
 */
public class CardBackgroundHelper {

    /** A row in the middle of a group: no rounded corners at the top or bottom. */
    public static Drawable getMiddleBackground(Context context) {
        return context.getResources().getDrawable(R.drawable.helper_cardbg_middle_selector);
    }
}
