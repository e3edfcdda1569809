/*
 * Applies invalidate messages to the classic ranking list. A what-1 message is unpacked into the
 * error code, sequence, first-page flag and data sent by the data listener. The adapter is
 * refreshed when both the data and the adapter exist, and onLoadFinished is called in every case.
 * Any other message ends the pull-to-refresh and redraws the adapter.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class RankClassicInvalidateHandler extends ViewInvalidateMessageHandler {

    final RankClassicListView listView;

    RankClassicInvalidateHandler(RankClassicListView rankClassicListView) {
        this.listView = rankClassicListView;
    }

    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage viewInvalidateMessage) {
        if (viewInvalidateMessage.what == 1) {
            int errorCode = viewInvalidateMessage.arg1;
            int seq = viewInvalidateMessage.arg2;
            Map map = (Map) viewInvalidateMessage.params;
            // The isFirstPage entry must be present, because unboxing a missing value throws.
            boolean isFirstPage = ((Boolean) map.get("isFirstPage")).booleanValue();
            Object data = map.get("key_data");
            if (!(data == null || this.listView.adapter == null)) {
                this.listView.adapter.refreshData(isFirstPage, (List) data);
            }
            this.listView.onLoadFinished(seq, errorCode, isFirstPage);
            return;
        }
        this.listView.refreshListView.onRefreshComplete();
        if (this.listView.adapter != null) {
            this.listView.adapter.notifyDataSetChanged();
        }
    }
}
