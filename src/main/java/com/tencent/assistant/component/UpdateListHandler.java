/*
 * Handler that rebuilds the update list from AppStateHelper.getUpdateModels on message what 1 or
 * 2. It then refreshes the header, footer and groups and caches the adapter's group count. Codes 1
 * and 2 differ only in the boolean passed to refreshData.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.AppStateHelper;

class UpdateListHandler extends Handler {

    final UpdateListView updateListView;

    UpdateListHandler(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.updateListView.adapter.refreshData(AppStateHelper.getUpdateModels(), true);
                this.updateListView.refreshHeader();
                this.updateListView.refreshFooter();
                this.updateListView.refreshGroups();
                // groupCount is read after refreshData so that it matches the new data. Other
                // message codes leave everything as it is.
                this.updateListView.groupCount = this.updateListView.adapter.getGroupCount();
                return;
            case 2:
                this.updateListView.adapter.refreshData(AppStateHelper.getUpdateModels(), false);
                this.updateListView.refreshHeader();
                this.updateListView.refreshFooter();
                this.updateListView.refreshGroups();
                this.updateListView.groupCount = this.updateListView.adapter.getGroupCount();
                return;
            default:
                return;
        }
    }
}
