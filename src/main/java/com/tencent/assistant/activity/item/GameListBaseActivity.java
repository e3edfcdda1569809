package com.tencent.assistant.activity.item;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.game.PagedEngine;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.qrom.tms.appstore.R;

/**
 * 标题栏下一个分页列表的游戏界面（布局 game_list_activity）。子类依次 initTitleView、initDataSource（建 engine、登记监听）、
 * initAdapter（listView 已有）；然后拉第一页，滚到底拉下一页。监听把每页放进 adapter 后调 onDataLoaded
 */
public abstract class GameListBaseActivity extends BaseActivity {

    public PagedEngine engine;
    public ListView listView;
    public BaseAdapter adapter;
    public SecondNavigationTitleView titleView;
    GameListPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_activity);
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        initTitleView();
        initDataSource();
        page = new GameListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, engine, null);
        ((ViewGroup) findViewById(R.id.game_list_content)).addView(page,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listView = page.getListView();
        initAdapter();
        page.refresh();
    }

    public abstract void initTitleView();

    /** 建 adapter 并设给 listView */
    public abstract void initAdapter();

    /** 建 engine 并登记结果的监听 */
    public abstract void initDataSource();

    /** 一页的结果已放进 adapter：显示列表（列表空时错误页）和底部状态 */
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage) {
        page.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
