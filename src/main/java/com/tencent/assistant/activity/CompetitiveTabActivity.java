package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
 * 主界面第一个Tab"精选"：列表头是搜索标题、横幅、快捷入口和热门分类，下面是首页应用和智能卡片；
 * 滑到底加载下一页，第一页失败时显示错误页
 */
public class CompetitiveTabActivity extends BaseActivity implements AppListCallback, AbsListView.OnScrollListener {

    /** 列表底部：还有下一页（正在加载）、下一页失败（点击重试）、没有更多 */
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_ERROR = 2;
    private static final int FOOTER_END = 3;

    /** 首页数据：AppListManager 合成好的应用和智能卡片 */
    AppListManager dataEngine;
    CompetitiveAdapter listAdapter;
    /** 标题栏里的搜索框，显示热词 */
    HomePageTitleView searchBar;
    /** 列表上方的提示条 */
    View tipsView;
    NormalErrorPage errorView;
    /** 第一页加载中盖在列表上，用时才建 */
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
    /** 下一页：还有没有、从哪里接着拉、是否正在拉 */
    private boolean hasMore;
    private byte[] contextData;
    private boolean loadingMore;
    private final CompetitiveLocalResListener localResListener = new CompetitiveLocalResListener(this);
    private final CompetitiveHotWordsListener hotWordsListener = new CompetitiveHotWordsListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competitive_tab);
        dataEngine = AppListManager.getInstance();
        // 先把界面显示出来，列表和数据在下一轮消息里准备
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

    /** 列表头：搜索标题、横幅、快捷入口、热门分类 */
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
     * 首页数据已经到了（在本界面注册之前）就直接显示；否则拉第一页（已在拉时不重发），结果到 onAppListLoaded
     */
    void loadFirstPage() {
        dataEngine.start();
        if (HomepageManager.getInstance().hasItems()) {
            // 卡片位置从头算
            dataEngine.reset();
            onAppListLoaded(-1, 0, dataEngine.isCacheValid(), dataEngine.getCachedBytes(), true,
                    dataEngine.getHeaderList(), dataEngine.getHomepageItems());
        } else {
            dataEngine.updateData(false, null);
        }
    }

    void createLoadingView() {
        loadingView = LayoutInflater.from(this).inflate(R.layout.competitive_loading, contentLayout, false);
        contentLayout.addView(loadingView);
    }

    /** 切回本Tab：搜索框换下一个热词，按钮状态重画 */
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
            // 首页下发的彩色卡片给快捷入口和热门分类
            if (headerList != null) {
                quickEntranceView.setColorCards(headerList);
                hotCategoryView.setCardItems(headerList);
            }
            if (items == null || items.size() == 0) {
                // 刷新失败或没有内容：已有列表时保留，否则显示错误页
                if (listAdapter.getCount() == 0) {
                    errorView.setErrorType(errorCode == 0 ? 1 : (NetworkStatus.isNetworkActive() ? 2 : 3));
                    errorView.setVisibility(View.VISIBLE);
                }
                return;
            }
            errorView.setVisibility(View.GONE);
            listAdapter.setData(items);
        } else {
            if (errorCode != 0) {
                setFooterState(FOOTER_ERROR);
                return;
            }
            listAdapter.appendData(items);
        }
        setFooterState(this.hasMore ? FOOTER_MORE : FOOTER_END);
    }

    /** 服务器的首页通知（卡片编号），可能在工作线程上来：显示提示条 */
    @Override
    public void onFlagChanged(int flag) {
        runOnUiThread(new CompetitiveShowTask(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 底部"加载更多"露出来时拉下一页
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
