/*
 * Passes loaded recommendation data to the list view's invalidater as a what-1 message for the
 * list's invalidate handler. The message carries the error code in arg1, the sequence in arg2, and
 * a params map with the first-page and hasNext flags, the app ids under "key_Appid", and the data
 * map. When the invalidater is null, nothing is sent.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.callback.RecommendDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class RankRecommendDataListener implements RecommendDataCallback {

    final RankRecommendListView listView;

    RankRecommendDataListener(RankRecommendListView rankRecommendListView) {
        this.listView = rankRecommendListView;
    }

    @Override
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage, Map data, ArrayList appIds, boolean hasNext) {
        if (this.listView.invalidater != null) {
            ViewInvalidateMessage viewInvalidateMessage = new ViewInvalidateMessage(1, null, this.listView.invalidateHandler);
            viewInvalidateMessage.arg1 = errorCode;
            viewInvalidateMessage.arg2 = seq;
            HashMap params = new HashMap();
            params.put("isFirstPage", Boolean.valueOf(isFirstPage));
            params.put("hasNext", Boolean.valueOf(hasNext));
            params.put("key_Appid", appIds);
            params.put("key_data", data);
            viewInvalidateMessage.params = params;
            this.listView.invalidater.sendMessage(viewInvalidateMessage);
        }
    }
}
