package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.qrom.tms.appstore.R;

/**
 * 卡片式列表的行背景
 */
public class CardBackgroundHelper {

    /** 组中间的行：上下都不带圆角 */
    public static Drawable getMiddleBackground(Context context) {
        return context.getResources().getDrawable(R.drawable.helper_cardbg_middle_selector);
    }
}
