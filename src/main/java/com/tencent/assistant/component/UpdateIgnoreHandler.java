/*
 * Handler that reloads the ignored-updates adapter from AppStateHelper.getIgnoredModels on message
 * what 1 or 2. The two codes differ only in the boolean passed to refreshData: true for 1, false
 * for 2.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.AppStateHelper;

class UpdateIgnoreHandler extends Handler {

    final UpdateIgnoreListView ignoreListView;

    UpdateIgnoreHandler(UpdateIgnoreListView updateIgnoreListView) {
        this.ignoreListView = updateIgnoreListView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.ignoreListView.adapter.refreshData(AppStateHelper.getIgnoredModels(), true);
                return;
            case 2:
                this.ignoreListView.adapter.refreshData(AppStateHelper.getIgnoredModels(), false);
                return;
            // Other message codes are ignored.
            default:
                return;
        }
    }
}
