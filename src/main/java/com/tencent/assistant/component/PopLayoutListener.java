/*
 * On every global layout, scrolls the dialog's scroll view to y=100. When the root view is more
 * than 100 pixels taller than the scroll view, it also schedules a further scroll 300 ms later.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.view.ViewTreeObserver;

class PopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PopViewDialog dialog;

    PopLayoutListener(PopViewDialog popViewDialog) {
        this.dialog = popViewDialog;
    }

    @Override
    public void onGlobalLayout() {
        this.dialog.scrollView.scrollTo(0, 100);
        if (this.dialog.scrollView.getRootView().getHeight() - this.dialog.scrollView.getHeight() > 100) {
            new Handler().postDelayed(new PopScrollRunnable(this), 300);
        }
    }
}
