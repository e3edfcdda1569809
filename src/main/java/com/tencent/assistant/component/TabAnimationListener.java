package com.tencent.assistant.component;

import android.os.Message;
import android.view.animation.Animation;

/**
 * Clears the animating flag and catches the cursor up if the selection changed while it moved.
 */
class TabAnimationListener implements Animation.AnimationListener {

    final TotalTabLayout tabLayout;

    TabAnimationListener(TotalTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.tabLayout.isAnimating = false;
        if (this.tabLayout.selectedIndex != this.tabLayout.cursorIndex) {
            // Message.obtain leaves what at 0, which the layout's handler reads as a cursor move
            // to tab arg1 from tab arg2.
            Message msg = Message.obtain();
            msg.arg1 = this.tabLayout.selectedIndex;
            msg.arg2 = this.tabLayout.cursorIndex;
            this.tabLayout.handler.sendMessage(msg);
        }
    }
}
