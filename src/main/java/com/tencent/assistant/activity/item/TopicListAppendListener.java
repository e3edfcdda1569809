/*
 * Collects pages of extra topic items into the list view's moreItems, creating that list on the
 * first call and appending to it on each later call.
 */
package com.tencent.assistant.activity.item;

import com.tencent.assistant.activity.game.callback.MoreListCallback;

import java.util.ArrayList;
import java.util.List;

class TopicListAppendListener implements MoreListCallback {
    final TopicListView topicListView;
    
    TopicListAppendListener(TopicListView listView) {
        this.topicListView = listView;
    }
    
    @Override
    public void onMoreLoaded(int seq, int errorCode, List dataList) {
        if (this.topicListView.moreItems == null) {
            // The first page sets the starting capacity, and later pages grow the list as needed.
            this.topicListView.moreItems = new ArrayList<>(dataList.size());
        }
        this.topicListView.moreItems.addAll(dataList);
    }
}
