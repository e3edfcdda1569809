/*
 * Passes loaded hot-ranking data to the list view's invalidater as a what-1 message for the list's
 * invalidate handler. The message carries the error code in arg1, the sequence in arg2, and the
 * first-page flag, color cards and data list in a params map. Nothing is sent when the invalidater
 * is null. hasNext and pageContext are not passed on.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.callback.ColorCardDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RankHotDataListener implements ColorCardDataCallback {

    final RankHotListView listView;

    RankHotDataListener(RankHotListView rankHotListView) {
        this.listView = rankHotListView;
    }

    @Override
    public void onDataLoaded(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isFirstPage, ArrayList colorCards, List data) {
        if (this.listView.invalidater != null) {
            ViewInvalidateMessage viewInvalidateMessage = new ViewInvalidateMessage(1, null, this.listView.invalidateHandler);
            viewInvalidateMessage.arg1 = errorCode;
            viewInvalidateMessage.arg2 = seq;
            HashMap params = new HashMap();
            params.put("isFirstPage", Boolean.valueOf(isFirstPage));
            params.put("key_colorCards", colorCards);
            params.put("key_data", data);
            viewInvalidateMessage.params = params;
            this.listView.invalidater.sendMessage(viewInvalidateMessage);
        }
    }
}
