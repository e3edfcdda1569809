/*
 * Shows the apps of one subject page by page. onCreate sets up the title, an AppGroupManager keyed
 * by the intent's "id" extra, and a RankAppAdapter in a RefreshListView wrapped by a ListPage,
 * then sends the first request. The engine reports each page to onSubjectLoaded, which fills the
 * adapter, retitles the screen with the group name, and chooses between the error page and the
 * list with its footer. The list's runnable asks the engine for the next page, and the error
 * page's reload sends the first request again. The listeners registered in onCreate are removed in
 * onDestroy.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.ListFooter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.RefreshListView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.AppGroupManager;
import com.tencent.assistant.module.callback.GetSubjectCallback;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Subject (tmast://special?id=): the subject's apps are loaded page by page (AppGroupManager), titled with the subject
 * name; tapping a row opens the detail page, the button downloads.
 */
public class SpecialActivity extends BaseActivity implements GetSubjectCallback {

    AppGroupManager engine;
    RankAppAdapter adapter;
    RefreshListView listView;
    ListPage loadingView;
    SecondNavigationTitleView titleView;
    private final SpecialApkListener apkListener = new SpecialApkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_activity);
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getString(R.string.special_title));
        // The intent must carry extras, since getExtras() is dereferenced here. The id is read as
        // an Object and passed through String.valueOf, so a numeric or string id both arrive as
        // text.
        engine = new AppGroupManager(0, String.valueOf(getIntent().getExtras().get("id")));
        // Registered before the first sendRequest so the callback is in place when the first
        // result comes back.
        engine.register(this);
        adapter = new RankAppAdapter(this, getStatPageId());
        listView = new RefreshListView(this, new Runnable() {
            @Override
            public void run() {
                engine.requestNextPage();
            }
        });
        listView.setAdapter(adapter);
        loadingView = new ListPage(this, listView) {
            @Override
            public void reload() {
                engine.sendRequest();
            }
        };
        loadingView.setRetryListener(new SpecialPageClickListener(this));
        ((ViewGroup) findViewById(R.id.game_list_content)).addView(loadingView);
        LocalApkManager.getInstance().register(apkListener);
        // Sent last, because onSubjectLoaded uses the adapter, titleView and loadingView, which
        // all exist by now.
        engine.sendRequest();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate.
        LocalApkManager.getInstance().unregister(apkListener);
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

    /** A page has arrived: the error page if still no apps after the first page, else the list and the footer state. */
    @Override
    public void onSubjectLoaded(int requestId, int errorCode, boolean isFirstPage, List items, AppGroupInfo groupInfo) {
        // Only a success changes the adapter and the title, so a failed later page leaves the rows
        // already shown in place.
        if (errorCode == 0) {
            adapter.refreshData(isFirstPage, items);
            titleView.setTitle(groupInfo.getName());
        }
        // A failed first page, or a successful page with no items, leaves the adapter empty and
        // shows the error page with that code (0 in the second case).
        if (adapter.getCount() == 0) {
            loadingView.showError(errorCode);
            return;
        }
        loadingView.showContent();
        // With rows shown, a failure gives STATE_ERROR, and a success gives STATE_MORE while the
        // engine has more pages, else STATE_END.
        listView.setFooterState(errorCode != 0 ? ListFooter.STATE_ERROR
                : engine.hasMore() ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }
}
