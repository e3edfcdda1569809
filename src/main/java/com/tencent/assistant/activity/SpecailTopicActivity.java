/*
 * Loads topics through TopicListEngine, which answers through onDataLoaded once this activity is
 * registered as its ViewDataCallback. A ListPage wraps a RefreshListView and switches between
 * loading, error and content. The first request, a reload and the list's request for more all go
 * to the same engine, and every reply comes back through onDataLoaded. Rows are AppGroup items in
 * an ArrayAdapter, and a tap turns the chosen topic into a detail link. Registration happens in
 * onCreate and is undone in onDestroy.
 */
package com.tencent.assistant.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.assistant.component.ListFooter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.RefreshListView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.module.TopicListEngine;
import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Topic list (tmast://topic): each topic's name and description, 3 per page (TopicListEngine); clicking one opens its
 * detail (tmast://topicdetail); clicking anywhere on the error page fetches again.
 */
public class SpecailTopicActivity extends BaseActivity implements ViewDataCallback, AdapterView.OnItemClickListener {

    TopicListEngine engine;
    ListPage loadingView;
    RefreshListView listView;
    ArrayAdapter<AppGroup> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_activity);
        SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getString(R.string.special_topic_title));
        engine = new TopicListEngine();
        engine.register(this);
        // The row layout is the game info row; its icon is hidden because a topic row shows only a
        // name and a description.
        adapter = new ArrayAdapter<AppGroup>(this, R.layout.game_info_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is, and only its texts are set again.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.game_info_item, parent, false);
                row.findViewById(R.id.info_icon).setVisibility(View.GONE);
                ((TextView) row.findViewById(R.id.info_title)).setText(getItem(position).name);
                ((TextView) row.findViewById(R.id.info_desc)).setText(getItem(position).description);
                return row;
            }
        };
        // The list runs this Runnable to ask for the following page, and the reply arrives in
        // onDataLoaded like the first one.
        listView = new RefreshListView(this, new Runnable() {
            @Override
            public void run() {
                engine.getNextPage();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A reload sends the same request as the first load, so the list starts again from page
        // one.
        loadingView = new ListPage(this, listView) {
            @Override
            public void reload() {
                engine.sendRequest(3);
            }
        };
        loadingView.setOnClickListener(new SpecialTopicClickListener(this));
        ((ViewGroup) findViewById(R.id.game_list_content)).addView(loadingView);
        // The request goes out after register, so the callback is already in place when the reply
        // comes.
        engine.sendRequest(3);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops replies from reaching this activity after it is gone.
        engine.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_SPECIAL;
    }

    void showLoading() {
        loadingView.showLoading();
    }

    /** A page has arrived: the error page if still no topics after page one, else the list and the footer state. */
    @Override
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List data, List extraList) {
        // Only a successful reply changes the rows; a failed page leaves the topics that are
        // already shown.
        if (errorCode == 0) {
            // A first page replaces the list, so a reload does not add the same topics twice.
            if (isFirstPage) {
                adapter.clear();
            }
            adapter.addAll(data);
        }
        // Example: if the first page fails and there are no rows, the error page shows that code;
        // if page two fails and page one's rows are shown, the content stays and the footer shows
        // an error.
        if (adapter.getCount() == 0) {
            loadingView.showError(errorCode);
            return;
        }
        loadingView.showContent();
        // The footer shows an error if this reply failed, otherwise "more" while engine.hasNext()
        // is true, and "end" after that.
        listView.setFooterState(errorCode != 0 ? ListFooter.STATE_ERROR
                : engine.hasNext() ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppGroup topic = adapter.getItem(position);
        // The id and name are URL-encoded, so spaces or an & in a topic name cannot break the
        // link's query.
        LinkJumper.jump(this, "tmast://topicdetail?id=" + Uri.encode(topic.id) + "&title=" + Uri.encode(topic.name), null);
    }
}
