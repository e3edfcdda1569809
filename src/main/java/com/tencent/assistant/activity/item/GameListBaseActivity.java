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
 * A game screen with a paged list under the title bar (layout game_list_activity). Subclasses run initTitleView,
 * initDataSource (creates the engine and registers listeners) and initAdapter (listView exists by then) in turn; then
 * the first page is fetched, and scrolling to the bottom fetches the next. Listeners put each page into the adapter,
 * then call onDataLoaded.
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

    /** Creates the adapter and sets it on listView. */
    public abstract void initAdapter();

    /** Creates the engine and registers the result listener. */
    public abstract void initDataSource();

    /** A page's results are in the adapter: shows the list (the error page when it is empty) and the footer state. */
    public void onDataLoaded(int seq, int errorCode, boolean isFirstPage) {
        page.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
