/*
 * Receives loaded ranking data and passes it to the list view's invalidater as a what-1 message
 * for the list's invalidate handler. The message carries the error code in arg1, the request
 * sequence in arg2, and the first-page flag and data list in a params map. When the list view has
 * no invalidater, the result is dropped. extraList is not passed on.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.callback.ViewDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RankClassicDataListener implements ViewDataCallback {

    final RankClassicListView listView;

    RankClassicDataListener(RankClassicListView rankClassicListView) {
        this.listView = rankClassicListView;
    }

    @Override
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List data, List extraList) {
        if (this.listView.invalidater != null) {
            ViewInvalidateMessage viewInvalidateMessage = new ViewInvalidateMessage(1, null, this.listView.invalidateHandler);
            viewInvalidateMessage.arg1 = errorCode;
            viewInvalidateMessage.arg2 = seq;
            HashMap params = new HashMap();
            params.put("isFirstPage", Boolean.valueOf(isFirstPage));
            params.put("key_data", data);
            viewInvalidateMessage.params = params;
            this.listView.invalidater.sendMessage(viewInvalidateMessage);
        }
    }
}
