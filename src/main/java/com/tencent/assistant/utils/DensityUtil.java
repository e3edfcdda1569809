package com.tencent.assistant.utils;

import android.content.Context;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;

/**
 * dp 与像素的换算、屏幕宽度，以及统计用页面编号的选择
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(AstApp.self(), dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(AstApp.self(), dp);
    }

    /** 直接乘以 density，不四舍五入 */
    public static int dip2pxByDensity(int dp) {
        return (int) (dp * AstApp.self().getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return AstApp.self().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 统计用的页面编号：scene 有效（大于0）且不要求用界面的编号时返回 scene；否则返回 context
     * 所在界面的页面编号，context 不是界面时返回 scene，scene 也无效时为 2000
     */
    public static int getSourceScene(Context context, int scene, boolean useActivityPage) {
        if (scene > 0 && !useActivityPage) {
            return scene;
        }
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getActivityPageId();
        }
        return scene > 0 ? scene : BaseActivity.DEFAULT_PAGE_ID;
    }

    public static int getStatScene(Context context, int scene, boolean useActivityPage) {
        return getSourceScene(context, scene, useActivityPage);
    }

    public static int convert(Context context, int scene, boolean useActivityPage) {
        return getSourceScene(context, scene, useActivityPage);
    }
}
