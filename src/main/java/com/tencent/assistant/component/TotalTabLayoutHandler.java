package com.tencent.assistant.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Runs tab-layout updates on the handler's thread.
 */
class TotalTabLayoutHandler extends Handler {

    final TotalTabLayout tabLayout;

    TotalTabLayoutHandler(TotalTabLayout totalTabLayout) {
        this.tabLayout = totalTabLayout;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are dropped when the context is null or is an Activity that is finishing.
        if (this.tabLayout.context != null) {
            if (!(this.tabLayout.context instanceof Activity) || !((Activity) this.tabLayout.context).isFinishing()) {
                // what 0 moves the cursor to tab arg1 from tab arg2, and what 1 places it on the
                // current tab again. Other values are ignored.
                switch (msg.what) {
                    case 0:
                        this.tabLayout.moveCursor(msg.arg1, msg.arg2);
                        return;
                    case 1:
                        this.tabLayout.refreshTabs();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
