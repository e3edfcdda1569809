/*
 * Moves one background drawable between a header view and its content layout over the course of an
 * animation. The header shows the drawable while the animation runs, and the content layout holds
 * it after the animation ends.
 */
package com.tencent.assistant.component;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

class ApkResultAnimationListener implements Animation.AnimationListener {

    final ApkResultHeaderView view;

    final Drawable drawable;

    ApkResultAnimationListener(ApkResultHeaderView apkResultHeaderView, Drawable backgroundDrawable) {
        this.view = apkResultHeaderView;
        this.drawable = backgroundDrawable;
    }

    /**
     * At the end, the header lets the drawable go and the content layout takes it.
     */
    public void onAnimationEnd(Animation animation) {
        this.view.setBackgroundDrawable(null);
        this.view.contentLayout.setBackgroundDrawable(this.drawable);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // The drawable is set at the start so that it is visible for the whole run. A repeat
        // leaves the backgrounds as they are.
        this.view.setBackgroundDrawable(this.drawable);
    }
}
