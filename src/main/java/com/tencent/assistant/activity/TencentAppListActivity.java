/*
 * Lists the publisher's own apps from an AuthorAppsEngine built with OWN_AUTHOR_ID, whose results
 * go to a TencentAppListLoadListener registered in onCreate. The apps are shown in a
 * RankAppAdapter inside a RefreshListView wrapped by a ListPage. loadData shows loading and
 * refreshes the engine from the first page. It runs at startup and from the page's reload, while
 * the list's runnable asks for the next page. showContent and showErrorPage let other classes
 * switch what the page shows.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.RefreshListView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.module.AuthorAppsEngine;
import com.tencent.qrom.tms.appstore.R;

/**
 * The publisher's own apps (tmast://ownapps): loaded page by page (AuthorAppsEngine); tapping a row opens the detail
 * page, the button downloads.
 */
public class TencentAppListActivity extends BaseActivity {

    AuthorAppsEngine engine;
    RankAppAdapter adapter;
    RefreshListView listView;
    View loadingView;
    private ListPage page;
    private final TencentAppListListener apkListener = new TencentAppListListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_activity);
        SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getString(R.string.own_apps_title));
        engine = new AuthorAppsEngine(AuthorAppsEngine.OWN_AUTHOR_ID);
        engine.register(new TencentAppListLoadListener(this));
        adapter = new RankAppAdapter(this, getStatPageId());
        listView = new RefreshListView(this, new Runnable() {
            @Override
            public void run() {
                engine.getNextPage();
            }
        });
        listView.setAdapter(adapter);
        page = new ListPage(this, listView) {
            @Override
            public void reload() {
                loadData();
            }
        };
        page.setRetryListener(new TencentAppListClickListener(this));
        // Keeps the ListPage's own loading view so other classes can reach it.
        loadingView = page.loadingView;
        ((ViewGroup) findViewById(R.id.game_list_content)).addView(page);
        LocalApkManager.getInstance().register(apkListener);
        loadData();
    }

    @Override
    protected void onDestroy() {
        LocalApkManager.getInstance().unregister(apkListener);
        // Removes the installed-package listener added in onCreate.
        super.onDestroy();
    }

    /** Loads from the first page, showing loading first. */
    void loadData() {
        // Loading is shown before the request, so a result that comes back quickly replaces it
        // rather than being covered by it.
        page.showLoading();
        engine.refresh();
    }

    void showContent() {
        page.showContent();
    }

    /** type: 1 no apps, 2 loading failed, 3 network disconnected. */
    void showErrorPage(int type) {
        page.showErrorPage(type);
    }
}
