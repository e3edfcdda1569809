/*
 * Listener for the flash animation played over a scan result. When the animation starts, it swaps
 * the header background to the drawable given at construction, shows the size in megabytes and
 * reveals the flash view. When the animation ends, it hides the flash view again. Repeats are
 * ignored.
 */
package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

class FlashAnimationListener implements Animation.AnimationListener {
    final MobileRubbishClearActivity activity;
    final Drawable background;
    final double sizeMb;

    FlashAnimationListener(MobileRubbishClearActivity activityVal, Drawable backgroundVal, double sizeMbVal) {
        activity = activityVal;
        background = backgroundVal;
        sizeMb = sizeMbVal;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.flashView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.headerLayout.setBackgroundDrawable(background);
        activity.showRubbishSize(sizeMb);
        activity.flashView.setVisibility(View.VISIBLE);
    }
}
