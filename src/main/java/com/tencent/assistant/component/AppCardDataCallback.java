/*
 * Forwards each loaded batch of app-card data to the list view's invalidater as a
 * ViewInvalidateMessage built with 1 and aimed at the list's invalidateTarget, so the view updates
 * through its invalidater rather than here.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.appcard.AppCardCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppCardDataCallback implements AppCardCallback {

    final AppCardListView listView;

    AppCardDataCallback(AppCardListView appCardListView) {
        this.listView = appCardListView;
    }

    public void onDataLoaded(int totalCount, int cnt, boolean isFirstPage, List allData, List list) {
        // Without an invalidater the loaded data is dropped. The list argument is never read; only
        // allData is passed on.
        if (this.listView.invalidater != null) {
            ViewInvalidateMessage message = new ViewInvalidateMessage(1, null, this.listView.invalidateTarget);
            // arg1 carries cnt and arg2 totalCount. The receiver reads the rest from params under
            // the keys isFirstPage and key_data.
            message.arg1 = cnt;
            message.arg2 = totalCount;
            Map<String, Object> msgBody = new HashMap<>();
            msgBody.put("isFirstPage", Boolean.valueOf(isFirstPage));
            msgBody.put("key_data", allData);
            message.params = msgBody;
            this.listView.invalidater.sendMessage(message);
        }
    }
}
