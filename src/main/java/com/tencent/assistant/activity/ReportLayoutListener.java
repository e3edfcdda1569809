/*
 * On every global layout pass, it scrolls the report form to its bottom. When the root view is
 * more than 100 pixels taller than the scroll view, it scrolls once more 300 ms later.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

class ReportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReportActivity activity;

    ReportLayoutListener(ReportActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
        if (activity.scrollView.getRootView().getHeight() - activity.scrollView.getHeight() > 100) {
            // new Handler() binds to the calling thread's looper, here the UI thread that delivers
            // layout callbacks, so the delayed scroll runs there.
            new Handler().postDelayed(new ReportScrollRunnable(this), 300);
        }
    }
}
