/*
 * UI-thread handler for two delayed tasks on the detail page. Message 1 hides the picture viewer's
 * content and records that in contentHidden. Message 2 applies the negated arg1 as the scroll
 * offset of the current pager page.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

class AppDetailHandler extends Handler {
    final AppDetailActivity activity;

    AppDetailHandler(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.activity.picViewer != null) {
                    this.activity.picViewer.hideContent();
                    // contentHidden lets the page scroll listener's case 3 restore the content
                    // only after it was hidden here.
                    this.activity.contentHidden = true;
                    return;
                }
                return;
            case 2:
                // If the pager is still not ready, the offset is dropped; it is not posted again.
                if (this.activity.isPagerReady()) {
                    this.activity.viewPager.getCurrentPageView().setScrollOffset(-message.arg1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
