package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.CompetitiveAdapter;
import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.component.HomePageTitleView;
import com.tencent.assistant.component.HotCategoryView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.QuickEntranceView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.AppListManager;
import com.tencent.assistant.module.HomepageManager;
import com.tencent.assistant.module.HotWordsManager;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's first tab, "Featured": a list header of search title, banner, quick entrances and hot categories,
 * over the homepage apps and smart cards; scrolling to the bottom loads the next page, and an error page shows when the
 * first page fails.
 */
public class CompetitiveTabActivity extends BaseActivity implements AppListCallback, AbsListView.OnScrollListener {

    /** List footer: more pages (loading), next page failed (tap to retry), no more. */
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_ERROR = 2;
    private static final int FOOTER_END = 3;

    /** Homepage data: the apps and smart cards combined by AppListManager. */
    AppListManager dataEngine;
    CompetitiveAdapter listAdapter;
    /** The search box in the title bar, showing hot words. */
    HomePageTitleView searchBar;
    /** The tips bar above the list. */
    View tipsView;
    NormalErrorPage errorView;
    /** Covers the list while the first page loads; built only when needed. */
    View loadingView;
    private FrameLayout contentLayout;
    private ListView listView;
    private HomePageBanner banner;
    private QuickEntranceView quickEntranceView;
    private HotCategoryView hotCategoryView;
    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerText;
    private int footerState;
    /** Next page: whether there is one, where to continue from, and whether it is being fetched. */
    private boolean hasMore;
    private byte[] contextData;
    private boolean loadingMore;
    /** The start-up popup has been opened over this main screen. */
    private boolean startPopShown;
    private final CompetitiveLocalResListener localResListener = new CompetitiveLocalResListener(this);
    private final CompetitiveHotWordsListener hotWordsListener = new CompetitiveHotWordsListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competitive_tab);
        dataEngine = AppListManager.getInstance();
        // The screen is shown first; the list and data are prepared on the next pass of the message loop.
        MainThreadHandler.getHandler().post(new CompetitiveInitTask(this));
    }

    @Override
    protected void onDestroy() {
        dataEngine.removeListener(this);
        LocalApkManager.getInstance().unregister(localResListener);
        HotWordsManager.getInstance().unregister(hotWordsListener);
        ((NormalErrorPage) findViewById(R.id.competitive_error_page)).unregister();
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_COMPETITIVE;
    }

    void initViews() {
        contentLayout = (FrameLayout) findViewById(R.id.competitive_content);
        listView = (ListView) findViewById(R.id.competitive_list);
        tipsView = findViewById(R.id.competitive_tips);
        errorView = (NormalErrorPage) findViewById(R.id.competitive_error_page);
        footerView = LayoutInflater.from(this).inflate(R.layout.competitive_footer, listView, false);
        footerContent = footerView.findViewById(R.id.competitive_footer_content);
        footerProgress = footerView.findViewById(R.id.competitive_footer_progress);
        footerText = (TextView) footerView.findViewById(R.id.competitive_footer_text);
        listAdapter = new CompetitiveAdapter(this, getPageId(), "tab0",
                new CompetitiveAdapter.StatSource(getSourcePageId(), "", 0));
        createLoadingView();
    }

    /** List header: search title, banner, quick entrances, hot categories. */
    void initHeader() {
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        searchBar = new HomePageTitleView(this);
        banner = new HomePageBanner(this);
        quickEntranceView = new QuickEntranceView(this);
        hotCategoryView = new HotCategoryView(this);
        header.addView(searchBar);
        header.addView(banner);
        header.addView(quickEntranceView);
        header.addView(hotCategoryView);
        listView.addHeaderView(header);
        listView.addFooterView(footerView);
        listView.setAdapter(listAdapter);
        String word = HotWordsManager.getInstance().getEnterWord();
        if (!TextUtils.isEmpty(word)) {
            searchBar.setHotWord(word);
        }
    }

    void initListeners() {
        listView.setOnScrollListener(this);
        footerView.setOnClickListener(clickListener);
        errorView.setActionListener(new CompetitiveRetryClickListener(this));
        findViewById(R.id.competitive_tips_close).setOnClickListener(new CompetitiveHideClickListener(this));
        dataEngine.onLoadCallback(this);
        LocalApkManager.getInstance().register(localResListener);
        HotWordsManager.getInstance().register(hotWordsListener);
        HotWordsManager.getInstance().refresh();
    }

    /**
     * Shows the homepage data at once if it has already arrived (before this screen registered); otherwise fetches the
     * first page (not resent while already being fetched), and the result goes to onAppListLoaded.
     */
    void loadFirstPage() {
        dataEngine.start();
        if (HomepageManager.getInstance().hasItems()) {
            // Card positions count from the start.
            dataEngine.reset();
            onAppListLoaded(-1, 0, dataEngine.hasMore(), dataEngine.getContextData(), true,
                    dataEngine.getHeaderList(), dataEngine.getHomepageItems());
        } else {
            dataEngine.updateData(false, null);
        }
    }

    void createLoadingView() {
        loadingView = LayoutInflater.from(this).inflate(R.layout.competitive_loading, contentLayout, false);
        contentLayout.addView(loadingView);
    }

    /** Back on this tab: the search box moves to the next hot word, and button states are redrawn. */
    public void onTabShown() {
        if (searchBar == null) {
            return;
        }
        String word = HotWordsManager.getInstance().getEnterWord();
        if (!TextUtils.isEmpty(word)) {
            searchBar.setHotWord(word);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAppListLoaded(int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean firstPage, ArrayList headerList, List items) {
        loadingMore = false;
        this.hasMore = hasMore;
        this.contextData = contextData;
        loadingView.setVisibility(View.GONE);
        if (firstPage) {
            // The colored cards sent with the homepage go to the quick entrances and hot categories.
            if (headerList != null) {
                quickEntranceView.setColorCards(headerList);
                hotCategoryView.setCardItems(headerList);
            }
            if (items == null || items.size() == 0) {
                // Refresh failed or no content: an existing list is kept, otherwise the error page shows.
                if (listAdapter.getCount() == 0) {
                    errorView.setErrorType(errorCode == 0 ? 1 : (NetworkStatus.isNetworkActive() ? 2 : 3));
                    errorView.setVisibility(View.VISIBLE);
                }
                return;
            }
            errorView.setVisibility(View.GONE);
            listAdapter.setData(items);
            // On the first start the start-up popup recommends the home list's apps, once.
            if (AstApp.self().isFirstRun() && !startPopShown) {
                startPopShown = true;
                startActivity(new Intent(this, StartPopWindowActivity.class));
            }
        } else {
            if (errorCode != 0) {
                setFooterState(FOOTER_ERROR);
                return;
            }
            listAdapter.appendData(items);
        }
        setFooterState(this.hasMore ? FOOTER_MORE : FOOTER_END);
    }

    /** The server's homepage notice (a card number), which may arrive on a worker thread: shows the tips bar. */
    @Override
    public void onFlagChanged(int flag) {
        runOnUiThread(new CompetitiveShowTask(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fetches the next page once the "load more" footer comes into view.
        if (footerState == FOOTER_MORE && hasMore && !loadingMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }

    @Override
    protected void onViewClicked(View view) {
        if (view == footerView && footerState == FOOTER_ERROR) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        loadingMore = true;
        setFooterState(FOOTER_MORE);
        dataEngine.updateData(true, contextData);
    }

    private void setFooterState(int state) {
        footerState = state;
        footerContent.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(state == FOOTER_MORE ? View.VISIBLE : View.GONE);
        if (state == FOOTER_MORE) {
            footerText.setText(R.string.competitive_footer_loading);
        } else if (state == FOOTER_ERROR) {
            footerText.setText(R.string.competitive_footer_error);
        } else {
            footerText.setText(R.string.competitive_footer_end);
        }
    }
}
