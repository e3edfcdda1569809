/*
 * When a PicView animation ends, clears the animating flag and replays any update held back while
 * it ran. A pending picture is sent as message 0; otherwise a pending default request is sent as
 * message 1.
 */
package com.tencent.assistant.component;

import android.view.animation.Animation;

class PicViewAnimationListener implements Animation.AnimationListener {

    final PicView view;

    PicViewAnimationListener(PicView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.animating = false;
        // If both are pending, pendingPic takes priority over pendingDefault.
        if (this.view.pendingPic != null) {
            this.view.handler.obtainMessage(0, this.view.pendingPic).sendToTarget();
        } else if (this.view.pendingDefault) {
            this.view.handler.sendEmptyMessageDelayed(1, 0);
        }
    }
}
