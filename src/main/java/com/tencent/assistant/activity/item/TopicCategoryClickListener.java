/*
 * Click handler that opens the game subject category screen, using the context of the
 * TopicListView it was built with.
 */
package com.tencent.assistant.activity.item;

import android.view.View;

import com.tencent.assistant.activity.GameSubjectCategoryActivity;

class TopicCategoryClickListener implements View.OnClickListener {
    final TopicListView topicListView;
    
    TopicCategoryClickListener(TopicListView listView) {
        this.topicListView = listView;
    }
    
    @Override
    public void onClick(View v) {
        GameSubjectCategoryActivity.start(this.topicListView.getContext());
    }
}
