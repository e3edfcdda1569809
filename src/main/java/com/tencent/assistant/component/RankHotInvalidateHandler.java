/*
 * Applies invalidate messages to the hot ranking list. A what-1 message is unpacked into the
 * fields the data listener packed. When both the data and the adapter exist, the refresh is ended
 * and the data and color cards go to the adapter. onLoadFinished is then called in every case. Any
 * other message ends the refresh and redraws the adapter.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class RankHotInvalidateHandler extends ViewInvalidateMessageHandler {

    final RankHotListView listView;

    RankHotInvalidateHandler(RankHotListView rankHotListView) {
        this.listView = rankHotListView;
    }

    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage viewInvalidateMessage) {
        if (viewInvalidateMessage.what == 1) {
            int errorCode = viewInvalidateMessage.arg1;
            int seq = viewInvalidateMessage.arg2;
            Map map = (Map) viewInvalidateMessage.params;
            boolean isFirstPage = ((Boolean) map.get("isFirstPage")).booleanValue();
            // The color cards may be null here; they are passed to the adapter as they are.
            List colorCards = (List) map.get("key_colorCards");
            List data = (List) map.get("key_data");
            // onRefreshComplete runs here only when there is data to apply. Otherwise onLoadFinished
            // alone handles the outcome.
            if (!(data == null || this.listView.adapter == null)) {
                this.listView.refreshListView.onRefreshComplete();
                this.listView.adapter.refreshData(isFirstPage, data, colorCards);
            }
            // This runs after the adapter update, so the list already holds the new page when the
            // load result is reported.
            this.listView.onLoadFinished(seq, errorCode, isFirstPage);
            return;
        }
        this.listView.refreshListView.onRefreshComplete();
        if (this.listView.adapter != null) {
            this.listView.adapter.notifyDataSetChanged();
        }
    }
}
