/*
 * Click handler bound to one topic row that opens the game topic screen for that row's topic id
 * and title, using the list view's context.
 */
package com.tencent.assistant.activity.item;

import android.view.View;

import com.tencent.assistant.activity.GameTopicActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;

class TopicItemClickListener implements View.OnClickListener {
    final TopicListView topicListView;
    /**
     * This is fixed at construction, so each row needs its own listener instance.
     */
    final GameSubjectItemInfo itemInfo;
    
    TopicItemClickListener(TopicListView listView, GameSubjectItemInfo gameSubjectItemInfo) {
        this.topicListView = listView;
        this.itemInfo = gameSubjectItemInfo;
    }
    
    @Override
    public void onClick(View v) {
        GameTopicActivity.start(this.topicListView.getContext(), this.itemInfo.topicId, this.itemInfo.topicTitle);
    }
}
