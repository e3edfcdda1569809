package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.CommentListEngine;
import com.tencent.assistant.module.ModelLoader;
import com.tencent.assistant.module.RelatedAppsEngine;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情页：头部是图标、名字、评分、版本和大小、状态按钮，下面三个Tab（简介、评论、相关应用）。
 * 打开时在工作线程上查本机装的版本再拉详情（AppDetailLoadRunnable），拉不到时显示错误页，点重试再拉
 * （AppDetailActionClickListener）；评论和相关应用在第一次切到它们的Tab时拉。
 * Intent：应用在 "simpleModeInfo"（SimpleAppModel），来源页面 "preActivityTagName"，可带下载统计 "statInfo"
 * 和 tmast 链接的参数 "actionflag"
 */
public class AppDetailActivity extends ShareBaseActivity implements AdapterView.OnItemClickListener {

    /** Tab 视图的 id 从 136 起，下标为 id - 136 */
    static final int TAB_ID_BASE = 136;
    static final int TAB_COMMENT = 1;
    static final int TAB_RELATED = 2;

    /** loadState：加载中、失败、详情已显示 */
    static final int LOAD_STATE_LOADING = 1;
    static final int LOAD_STATE_FAILED = 2;
    static final int LOAD_STATE_LOADED = 3;

    SimpleAppModel appModel;
    StatInfo statInfo;
    /** 本机装着的这个应用，工作线程上查到 */
    volatile LocalApkInfo localApkInfo;
    /** 详情请求，结果到 handleAppDetail */
    ModelLoader appDetailEngine;
    /** 详情请求带的来源（本页的请求为 0）、渠道号、版本号和附加数据 */
    byte requestSource;
    String requestChannel;
    int requestVersion;
    String requestExtra;
    /** 链接参数 actionflag："4" 时请求前清掉 actionParam */
    String actionFlag;
    volatile int requestSeq;
    volatile AppDetailModel appDetail;
    int loadState;
    /** 位 1 置上后不再处理评论结果，位 2 置上后不再处理相关应用结果 */
    int loadFlags;
    int commentSeq;
    boolean commentsLoaded;
    int currentTab;
    private CommentListEngine commentEngine;
    private RelatedAppsEngine relatedEngine;
    private int relatedSeq;
    private boolean relatedLoaded;
    private final AppDetailDataListener dataListener = new AppDetailDataListener(this);

    private View contentView;
    private View loadingView;
    private NormalErrorPage errorView;
    private TXImageView iconView;
    private TextView nameView;
    private RatingBar ratingView;
    private TextView infoView;
    private AppStateButton stateButton;
    private TextView descriptionView;
    private TextView[] tabViews;
    private ViewFlipper pager;
    private AppDetailCommentAdapter commentAdapter;
    private TextView commentStateView;
    private AppDetailRelatedAdapter relatedAdapter;
    private TextView relatedStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appdetail_activity);
        Intent intent = getIntent();
        appModel = intent.getParcelableExtra("simpleModeInfo");
        statInfo = (StatInfo) intent.getSerializableExtra("statInfo");
        actionFlag = intent.getStringExtra("actionflag");
        requestChannel = appModel.channelId;
        requestVersion = appModel.versionCode;
        requestExtra = appModel.extraData;
        initViews();
        appDetailEngine = new ModelLoader();
        commentEngine = new CommentListEngine();
        relatedEngine = new RelatedAppsEngine();
        appDetailEngine.register(dataListener);
        commentEngine.register(dataListener);
        relatedEngine.register(dataListener);
        updateLoadingState(false);
        TemporaryThreadManager.get().start(new AppDetailLoadRunnable(this));
    }

    @Override
    protected void onDestroy() {
        loadFlags = 3;
        appDetailEngine.unregister(dataListener);
        errorView.unregister();
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_APP_DETAIL;
    }

    private void initViews() {
        contentView = findViewById(R.id.appdetail_content);
        loadingView = findViewById(R.id.appdetail_loading);
        errorView = (NormalErrorPage) findViewById(R.id.appdetail_error_page);
        errorView.setActionListener(new AppDetailActionClickListener(this));
        iconView = (TXImageView) findViewById(R.id.appdetail_icon);
        nameView = (TextView) findViewById(R.id.appdetail_name);
        ratingView = (RatingBar) findViewById(R.id.appdetail_rating);
        infoView = (TextView) findViewById(R.id.appdetail_info);
        stateButton = (AppStateButton) findViewById(R.id.appdetail_button);
        stateButton.setOnClickListener(clickListener);
        descriptionView = (TextView) findViewById(R.id.appdetail_description);
        pager = (ViewFlipper) findViewById(R.id.appdetail_pager);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.appdetail_tabs);
        String[] titles = getResources().getStringArray(R.array.appdetail_tabs);
        tabViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setId(TAB_ID_BASE + i);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(clickListener);
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews[i] = tab;
        }
        commentAdapter = new AppDetailCommentAdapter(this);
        ((ListView) findViewById(R.id.appdetail_comment_list)).setAdapter(commentAdapter);
        commentStateView = (TextView) findViewById(R.id.appdetail_comment_state);
        relatedAdapter = new AppDetailRelatedAdapter(this);
        ListView relatedList = (ListView) findViewById(R.id.appdetail_related_list);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnItemClickListener(this);
        relatedStateView = (TextView) findViewById(R.id.appdetail_related_state);
        selectTab(0);
    }

    boolean hasLocalApk() {
        return localApkInfo != null;
    }

    /** loaded 时显示详情，否则显示加载中；错误页都收起 */
    void updateLoadingState(boolean loaded) {
        loadState = loaded ? LOAD_STATE_LOADED : LOAD_STATE_LOADING;
        contentView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loaded ? View.GONE : View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /** 显示 appDetail：头部和简介；状态按钮换成详情里的应用 */
    void refreshDetail() {
        AppSimpleDetail info = appDetail.getAppInfo();
        SimpleAppModel model = AppStateHelper.fromAppSimpleDetail(info);
        // 详情里没有评分和下载次数，用打开本页时带来的；统计用的推荐编号也留着
        model.rating = appModel.rating;
        model.downloadCount = appModel.downloadCount;
        model.recommendId = appModel.recommendId;
        model.categoryName = info.categoryName;
        appModel = model;
        iconView.updateImageView(appModel.iconUrl, R.drawable.appdetail_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        nameView.setText(appModel.appName);
        ratingView.setRating((float) appModel.rating);
        infoView.setText(getString(R.string.appdetail_info, appModel.versionName, Formatter.formatFileSize(this, appModel.fileSize)));
        descriptionView.setText(info.updateDescription);
        stateButton.setAppModel(appModel);
        updateLoadingState(true);
    }

    /** 最近一次详情请求的结果：失败时有本次运行拿到过的详情就显示它，否则显示错误页 */
    void handleAppDetail(int seq, int errorCode, AppDetailModel model, int source) {
        if (seq != requestSeq) {
            return;
        }
        if (errorCode == 0 && model != null) {
            appDetail = model;
        }
        if (appDetail == null) {
            // 服务器没有这个应用时是"暂无内容"，没有重试按钮
            loadState = LOAD_STATE_FAILED;
            loadingView.setVisibility(View.GONE);
            errorView.setErrorType(errorCode == 0 ? 1 : (NetworkStatus.isNetworkActive() ? 2 : 3));
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        refreshDetail();
    }

    /** 拉评论：第一次切到评论Tab时，失败后再切到它时 */
    void loadComments() {
        commentsLoaded = true;
        showListState(commentStateView, R.string.appdetail_list_loading);
        commentSeq = commentEngine.loadComments(appModel.appId, appModel.apkId);
    }

    void handleCommentList(int errorCode, ArrayList comments) {
        if (errorCode != 0) {
            commentsLoaded = false;
            showListState(commentStateView, R.string.appdetail_list_fail);
            return;
        }
        commentAdapter.setData(comments);
        if (comments.isEmpty()) {
            showListState(commentStateView, R.string.appdetail_comment_empty);
        } else {
            commentStateView.setVisibility(View.GONE);
        }
    }

    /** 相关应用只拉第一页，isFirstPage、hasNext 和 contextData 不用 */
    void handleRelatedApps(int seq, int errorCode, boolean isFirstPage, List apps, boolean hasNext, byte[] contextData) {
        if (seq != relatedSeq) {
            return;
        }
        if (errorCode != 0) {
            relatedLoaded = false;
            showListState(relatedStateView, R.string.appdetail_list_fail);
            return;
        }
        relatedAdapter.setData(apps);
        if (apps.isEmpty()) {
            showListState(relatedStateView, R.string.appdetail_related_empty);
        } else {
            relatedStateView.setVisibility(View.GONE);
        }
    }

    private static void showListState(TextView stateView, int resId) {
        stateView.setText(resId);
        stateView.setVisibility(View.VISIBLE);
    }

    /** 切到第 tab 个Tab；评论、相关应用还没拉到时拉 */
    void selectTab(int tab) {
        currentTab = tab;
        pager.setDisplayedChild(tab);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == tab ? R.color.appdetail_tab_selected : R.color.appdetail_text_secondary));
        }
        if (tab == TAB_COMMENT && !commentsLoaded) {
            loadComments();
        } else if (tab == TAB_RELATED && !relatedLoaded) {
            relatedLoaded = true;
            showListState(relatedStateView, R.string.appdetail_list_loading);
            relatedSeq = relatedEngine.load(appModel);
        }
    }

    /** Tab 标签切页；状态按钮按应用的状态下载、暂停、继续、安装或打开，新的下载记下打开本页时带来的统计 */
    @Override
    protected void onViewClicked(View view) {
        int tab = view.getId() - TAB_ID_BASE;
        if (tab >= 0 && tab < tabViews.length) {
            selectTab(tab);
        } else if (view == stateButton) {
            AppConst.AppState state = AppStateHelper.getAppState(appModel);
            DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(appModel);
            if (info == null) {
                info = DownloadInfo.create(appModel, statInfo);
            }
            AppStateButton.act(this, state, info);
            stateButton.updateState();
        }
    }

    /** 相关应用的一行：打开它的详情页 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AppDetailActivity.class);
        intent.putExtra("preActivityTagName", getPageId());
        intent.putExtra("simpleModeInfo", relatedAdapter.getItem(position));
        startActivity(intent);
    }
}
