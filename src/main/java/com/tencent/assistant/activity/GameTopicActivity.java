/*
 * Opens one game topic: start() packs the topic id and title into the intent, and onCreate reads
 * them back under the same keys. onCreate sets the title and builds a TopicListView for that id.
 * It adds the view to the content container at full width and height, then starts it.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.assistant.activity.item.TopicListView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.qrom.tms.appstore.R;

/**
 * Game topic page: below the title bar, the topic's banner, game list and other topics (TopicListView).
 */
public class GameTopicActivity extends BaseActivity {

    /**
     * These keys are shared by start() and onCreate; a value stored under one key and read under
     * another is lost.
     */
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_TOPIC_TITLE = "topic_title";

    public static void start(Context context, int topicId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, GameTopicActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_TOPIC_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_activity);
        SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getIntent().getStringExtra(KEY_TOPIC_TITLE));
        // With no id extra, the view is built for topic 0.
        TopicListView topicView = new TopicListView(this, getIntent().getIntExtra(KEY_TOPIC_ID, 0));
        ((ViewGroup) findViewById(R.id.game_list_content)).addView(topicView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Called only after the view has been added to the layout.
        topicView.start();
    }
}
