/*
 * Shows one subject: the title comes from the "title" extra and the apps from an AppCardListView
 * built for the "id" extra. The list view creates its own AppCardEngine, and the activity keeps
 * that engine to send the first request. It also keeps the AppCardListPage, which shows loading,
 * error or the cards.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.assistant.component.AppCardListPage;
import com.tencent.assistant.component.AppCardListView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.module.appcard.AppCardEngine;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

/**
 * Subject detail (tmast://topicdetail?id=&title=): an app card page shows the subject's apps page by page; tapping
 * anywhere on the error page reloads.
 */
public class SpecailTopicDetailActivity extends BaseActivity {

    AppCardEngine engine;
    AppCardListPage loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_activity);
        SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getIntent().getStringExtra("title"));
        // The id extra is read without a type and turned into text, so an id stored as a number or
        // as a string both work.
        AppCardListView listView = new AppCardListView(this, String.valueOf(getIntent().getExtras().get("id")));
        listView.setInvalidater(new ViewInvalidater());
        // The engine is taken from the list view, so requests go to the same engine that fills the
        // list.
        engine = listView.engine;
        loadingView = new AppCardListPage(this, listView);
        loadingView.setOnClickListener(new SpecialTopicDetailClickListener(this));
        ((ViewGroup) findViewById(R.id.game_list_content)).addView(loadingView);
        // The first request is sent only after the page has been added to the layout.
        engine.sendRequest();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_SPECIAL_DETAIL;
    }

    void showLoading() {
        loadingView.showLoading();
    }
}
