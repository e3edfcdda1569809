package com.tencent.assistant.utils;

import android.content.Context;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;

/**
 * Conversion between dp and pixels, the screen width, and the choice of page id for stats.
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

    /** Multiplies by density directly, without rounding. */
    public static int dip2pxByDensity(int dp) {
        return (int) (dp * AstApp.self().getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return AstApp.self().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Page id for stats: scene when it is valid (greater than 0) and the screen's id is not required; otherwise the page
     * id of the screen context belongs to, scene when context is not a screen, and 2000 when scene is invalid too.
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
