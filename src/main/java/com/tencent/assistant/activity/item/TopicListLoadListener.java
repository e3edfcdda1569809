/*
 * Receives load results for a TopicListView and passes them on. List results are wrapped in an
 * invalidate message and sent through the view's invalidater, so TopicInvalidateHandler applies
 * them later rather than here. Text results update the header icon and text directly.
 */
package com.tencent.assistant.activity.item;

import com.tencent.assistant.activity.game.callback.TextOrListCallback;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TopicListLoadListener implements TextOrListCallback {
    final TopicListView topicListView;
    
    TopicListLoadListener(TopicListView listView) {
        this.topicListView = listView;
    }
    
    @Override
    public void onListLoaded(int seq, int errorCode, boolean isFirstPage, List items) {
        // With no invalidater attached, the list result is dropped, and neither the adapter nor
        // the load-finished callback is reached.
        if (this.topicListView.viewInvalidater != null) {
            // The what value 1, the arg slots and the map keys must match what
            // TopicInvalidateHandler.handleInvalidateMessage reads.
            ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, this.topicListView.invalidateHandler);
            msg.arg1 = errorCode;
            msg.arg2 = seq;
            Map<String, Object> map = new HashMap<>();
            map.put("isFirstPage", isFirstPage);
            map.put("key_data", items);
            msg.params = map;
            this.topicListView.viewInvalidater.sendMessage(msg);
        }
    }
    
    @Override
    public void onTextLoaded(int seq, int errorCode, String iconUrl, String texts) {
        // A null or empty icon URL or text leaves that part of the header as it is, so a partial
        // result updates only the parts it carries.
        if (iconUrl != null && iconUrl.length() > 0) {
            this.topicListView.headerIcon.updateImageView(iconUrl, -1, TXImageViewType.NETWORK_IMAGE_ICON);
        }
        if (texts != null && texts.length() > 0) {
            this.topicListView.headerText.setText(texts);
        }
    }
}
