/*
 * Applies invalidate messages to the recommended ranking list. A what-1 message with a non-empty
 * data map and an adapter either replaces or appends the adapter's data, depending on the
 * first-page flag, and then expands every group. onLoadFinished receives the sequence, error code,
 * first-page flag and hasNext flag either way. Any other message ends the refresh and redraws the
 * adapter.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.Map;

class RankRecommendInvalidateHandler extends ViewInvalidateMessageHandler {

    final RankRecommendListView listView;

    RankRecommendInvalidateHandler(RankRecommendListView rankRecommendListView) {
        this.listView = rankRecommendListView;
    }

    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage viewInvalidateMessage) {
        if (viewInvalidateMessage.what == 1) {
            int errorCode = viewInvalidateMessage.arg1;
            int seq = viewInvalidateMessage.arg2;
            Map map = (Map) viewInvalidateMessage.params;
            boolean isFirstPage = ((Boolean) map.get("isFirstPage")).booleanValue();
            boolean hasNext = ((Boolean) map.get("hasNext")).booleanValue();
            Map data = (Map) map.get("key_data");
            if (!(data == null || data.size() <= 0 || this.listView.adapter == null)) {
                // -1 is passed as the category id when the list has no category info.
                long categoryId = -1;
                if (this.listView.categoryInfo != null) {
                    categoryId = this.listView.categoryInfo.getCategoryId();
                }
                if (isFirstPage) {
                    this.listView.adapter.setData(data, categoryId);
                } else {
                    this.listView.adapter.appendData(data, categoryId);
                }
                // Every group, old and new, is expanded after each load.
                for (int i = 0; i < this.listView.adapter.getGroupCount(); i++) {
                    this.listView.expandGroupAt(i);
                }
            }
            this.listView.onLoadFinished(seq, errorCode, isFirstPage, hasNext);
            return;
        }
        this.listView.refreshListView.onRefreshComplete();
        if (this.listView.adapter != null) {
            this.listView.adapter.notifyDataSetChanged();
        }
    }
}
