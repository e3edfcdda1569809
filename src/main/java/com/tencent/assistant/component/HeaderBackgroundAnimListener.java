/*
 * Animation listener that applies one drawable to the scanning header in two steps: to the header
 * itself when the animation starts, and to its backgroundView when it ends.
 */
package com.tencent.assistant.component;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

class HeaderBackgroundAnimListener implements Animation.AnimationListener {

    final ApkScanningHeaderView headerView;
    final Drawable drawable;

    HeaderBackgroundAnimListener(ApkScanningHeaderView apkScanningHeaderView, Drawable drawable) {
        this.headerView = apkScanningHeaderView;
        this.drawable = drawable;
    }

    public void onAnimationStart(Animation animation) {
        this.headerView.setBackgroundDrawable(this.drawable);
    }

    /**
     * Repeats change nothing.
     */
    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // backgroundView keeps its old background until the animation finishes.
        this.headerView.backgroundView.setBackgroundDrawable(this.drawable);
    }
}
