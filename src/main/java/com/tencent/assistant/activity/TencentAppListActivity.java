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
 * 出品方自己的应用（tmast://ownapps）：按页拉（AuthorAppsEngine），点行进详情页，按钮下载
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
        loadingView = page.loadingView;
        ((ViewGroup) findViewById(R.id.game_list_content)).addView(page);
        LocalApkManager.getInstance().register(apkListener);
        loadData();
    }

    @Override
    protected void onDestroy() {
        LocalApkManager.getInstance().unregister(apkListener);
        super.onDestroy();
    }

    /** 从第一页拉，先显示加载中 */
    void loadData() {
        page.showLoading();
        engine.refresh();
    }

    void showContent() {
        page.showContent();
    }

    /** type：1 没有应用，2 加载失败，3 网络断开 */
    void showErrorPage(int type) {
        page.showErrorPage(type);
    }
}
