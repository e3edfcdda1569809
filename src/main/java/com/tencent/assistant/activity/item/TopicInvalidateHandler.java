/*
 * Applies list load results to a TopicListView. A message with what 1 carries an error code, a
 * sequence number and a map holding the page flag and the items; the items go into the view's
 * adapter. Any other what value only refreshes the list and redraws the adapter.
 */
package com.tencent.assistant.activity.item;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

class TopicInvalidateHandler extends ViewInvalidateMessageHandler {
    final TopicListView topicListView;
    
    TopicInvalidateHandler(TopicListView listView) {
        this.topicListView = listView;
    }
    
    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage msg) {
        if (msg.what == 1) {
            int errorCode = msg.arg1;
            int seq = msg.arg2;
            Map<String, Object> map = (Map<String, Object>) msg.params;
            boolean isFirstPage = ((Boolean) map.get("isFirstPage")).booleanValue();
            Object items = map.get("key_data");
            if (items != null && this.topicListView.adapter != null) {
                this.topicListView.adapter.setData(isFirstPage, (List) items);
            }
            // This runs even when no items came back, so the view learns that the load finished,
            // with its error code, on failed loads too.
            this.topicListView.onLoadFinished(seq, errorCode, isFirstPage);
        } else {
            this.topicListView.listView.refresh();
            this.topicListView.adapter.notifyDataSetChanged();
        }
    }
}
