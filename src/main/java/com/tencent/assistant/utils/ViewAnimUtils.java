/*
 * Plays a one-shot fly-to-target animation. The image is added centered at half the container's
 * size, shrunk to a tenth, moved toward the target's window position over 500 ms, then removed.
 */
package com.tencent.assistant.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * View animations.
 */
public class ViewAnimUtils {

    /** Puts image in the middle of container, flies it shrinking onto target, and removes it on arrival. */
    public static void startFlyAnimation(final ViewGroup container, View target, final ImageView image) {
        // At half the container's width and height with CENTER gravity, the image's top-left
        // corner sits a quarter of the container in from each edge; the translation below
        // subtracts that quarter.
        container.addView(image, new FrameLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2, android.view.Gravity.CENTER));
        int[] from = new int[2];
        int[] to = new int[2];
        container.getLocationInWindow(from);
        target.getLocationInWindow(to);
        AnimationSet fly = new AnimationSet(true);
        fly.addAnimation(new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // The move is measured from the image's top-left corner. For example, a container at x 0
        // with width 400 and a target at x 300 gives 300 - 0 - 100 = 200.
        fly.addAnimation(new TranslateAnimation(0, to[0] - from[0] - container.getWidth() / 4, 0, to[1] - from[1] - container.getHeight() / 4));
        fly.setDuration(500);
        fly.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted, so the view is removed after this callback returns rather than while the
                // animation is finishing.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(image);
                    }
                });
            }
        });
        image.startAnimation(fly);
    }
}
