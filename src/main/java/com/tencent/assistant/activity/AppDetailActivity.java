package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;
import com.tencent.assistant.component.appdetail.AppdetailPageView;
import com.tencent.assistant.component.appdetail.AppdetailRelatedView;
import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.button.IAppDetailButtonListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.CommentListEngine;
import com.tencent.assistant.module.ModelLoader;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.share.ShareEngine;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用详情页：标题栏（“更多”打开权限和分享的浮动菜单），头部是图标、名字、评分、版本和大小、状态按钮，下面三个Tab
 * （简介和截图、评论、相关应用）翻页（AppDetailPageScrollListener）。
 * 打开时在工作线程上查本机装的版本再拉详情（AppDetailLoadRunnable），拉不到时显示错误页，点重试再拉
 * （AppDetailActionClickListener）；评论和同一作者的其他应用在第一次切到它们的Tab时拉。
 * Intent：应用在 "simpleModeInfo"（SimpleAppModel），来源页面 "preActivityTagName"，可带下载统计 "statInfo"
 * 和 tmast 链接的参数 "actionflag"
 */
public class AppDetailActivity extends ShareBaseActivity implements AdapterView.OnItemClickListener {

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
    final Context context = this;
    Bundle extraBundle;
    /** 翻页监听，也是各页的 invalidater */
    final AppDetailPageScrollListener pageScrollListener = new AppDetailPageScrollListener(this);
    final Handler uiHandler = new AppDetailHandler(this);
    AppdetailViewPager viewPager;
    TotalTabLayout tabView;
    int pagerHeight;
    TextView tipsView;
    /** 下载按钮栏，没有时为 null */
    IAppDetailButtonListener buttonListener;
    View headerView;
    ViewGroup animContainer;
    HorizonScrollPicViewer picViewer;
    boolean contentHidden;
    boolean showingPicture;
    AppdetailPageView overviewView;
    CommentDetailView commentView;
    int commentVersionCode;
    String commentVersionName;
    AppdetailRelatedView relatedView;
    AppdetailRelatedView recommendView;
    private SecondNavigationTitleView titleView;
    private CommentListEngine commentEngine;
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
        extraBundle = intent.getExtras();
        requestChannel = appModel.channelId;
        requestVersion = appModel.versionCode;
        requestExtra = appModel.extraData;
        initViews();
        appDetailEngine = new ModelLoader();
        commentEngine = new CommentListEngine();
        appDetailEngine.register(dataListener);
        commentEngine.register(dataListener);
        relatedView.engine.register(dataListener);
        commentView.commentEngine.register(new AppDetailCommentListener(this));
        updateLoadingState(false);
        TemporaryThreadManager.get().start(new AppDetailLoadRunnable(this));
    }

    @Override
    protected void onDestroy() {
        loadFlags = 3;
        appDetailEngine.unregister(dataListener);
        commentEngine.unregister(dataListener);
        relatedView.engine.unregister(dataListener);
        errorView.unregister();
        super.onDestroy();
    }

    /** 离开时截图收起，回来时再显示 */
    @Override
    protected void onStop() {
        uiHandler.sendEmptyMessage(1);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageScrollListener.sendMessage(new ViewInvalidateMessage(3));
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_APP_DETAIL;
    }

    int getPageTagName() {
        return getPageId();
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
        titleView = (SecondNavigationTitleView) findViewById(R.id.appdetail_title);
        titleView.setActivity(this);
        titleView.setTitle(appModel.appName);
        titleView.setMenu(new AppDetailFloatViewListener(this));
        headerView = titleView;
        animContainer = (ViewGroup) findViewById(R.id.appdetail_frame);
        tipsView = (TextView) findViewById(R.id.appdetail_tips);
        AppDetailLinearLayout content = (AppDetailLinearLayout) contentView;
        content.setPagerHeightListener(new AppDetailPagerHeightListener(this));
        content.setInterceptTouchEventListener(new AppDetailTouchListener(this));
        overviewView = (AppdetailPageView) getLayoutInflater().inflate(R.layout.appdetail_page_overview, null);
        descriptionView = (TextView) overviewView.findViewById(R.id.appdetail_description);
        picViewer = (HorizonScrollPicViewer) overviewView.findViewById(R.id.appdetail_pictures);
        picViewer.setShowPictureListener(new AppDetailPictureListener(this));
        commentView = new CommentDetailView(this, null);
        relatedView = (AppdetailRelatedView) getLayoutInflater().inflate(R.layout.appdetail_page_related, null);
        recommendView = relatedView;
        relatedAdapter = new AppDetailRelatedAdapter(this);
        ListView relatedList = (ListView) relatedView.findViewById(R.id.appdetail_related_list);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnItemClickListener(this);
        relatedStateView = (TextView) relatedView.findViewById(R.id.appdetail_related_state);
        viewPager = (AppdetailViewPager) findViewById(R.id.appdetail_pager);
        viewPager.setPages(Arrays.asList(overviewView, commentView, relatedView));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageScrollListener.onPageSelected(position);
            }
        });
        tabView = (TotalTabLayout) findViewById(R.id.appdetail_tabs);
        tabView.setTabs(getResources().getStringArray(R.array.appdetail_tabs));
        tabView.setTabClickListener(new AppDetailTabClickListener(this));
    }

    boolean isPagerReady() {
        return viewPager.getAdapter() != null && viewPager.getWidth() > 0;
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
        ArrayList<String> pictures = new ArrayList<String>();
        for (SnapshotsPic pic : info.snapshots != null ? info.snapshots : new ArrayList<SnapshotsPic>()) {
            pictures.add(pic.url);
        }
        picViewer.setPictures(pictures);
        titleView.setTitle(appModel.appName);
        titleView.setAppInfo(appDetail.detailWithComment, appModel);
        commentView.setApp(appModel);
        commentVersionCode = appModel.versionCode;
        commentVersionName = appModel.versionName;
        updateLoadingState(true);
        ViewInvalidateMessage loaded = new ViewInvalidateMessage(1);
        loaded.arg1 = loadState;
        pageScrollListener.sendMessage(loaded);
    }

    /** 页面加载到了 state（3 为详情已显示）：简介页跟着显示 */
    void handlePageLoad(int state) {
        overviewView.updateState(state);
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
        commentView.showState(R.string.appdetail_list_loading);
        commentSeq = commentEngine.loadComments(appModel.appId, appModel.apkId);
    }

    void handleCommentList(int errorCode, ArrayList comments) {
        if (errorCode != 0) {
            commentsLoaded = false;
            commentView.showState(R.string.appdetail_list_fail);
            return;
        }
        commentView.setComments(comments);
    }

    /** 相关页拉到的同一作者的其他应用：经翻页监听（消息 2）交给 handleAuthorApps */
    void handleRelatedApps(int seq, int errorCode, boolean isFirstPage, List apps, boolean hasNext, byte[] contextData) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("hasNext", hasNext);
        params.put("pageContext", contextData);
        params.put("authorModel", apps);
        ViewInvalidateMessage msg = new ViewInvalidateMessage(2, params, null);
        msg.arg1 = errorCode;
        pageScrollListener.sendMessage(msg);
    }

    /** 同一作者的其他应用只显示第一页，hasNext 和 pageContext 不用；拉不到时下次切到相关页再拉 */
    void handleAuthorApps(int errorCode, List apps, boolean hasNext, byte[] pageContext) {
        if (errorCode != 0) {
            relatedView.loaded = false;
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

    /** Tab 被选中（tab 从 1 起） */
    void reportTabSelected(int tab) {
        StatCodeMapper.getInstance().report(getStatPageId(), getSourcePageId(), "04_" + NumberFormatUtils.formatNumber(tab), 100,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, null);
    }

    /** 一页被看到：应用的编号和包名 */
    void reportPageExposure(byte[] recommendId, String appId, String packageName) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("tma_st_appid", appId);
        extras.put("tma_st_other_extradata", packageName);
        StatCodeMapper.getInstance().report(getStatPageId(), getSourcePageId(), STConst.ST_DEFAULT_SLOT, 100,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, extras);
    }

    /** 菜单的一项被点（action 为动作编号） */
    void reportClick(int action) {
        StatCodeMapper.getInstance().report(getStatPageId(), getSourcePageId(), "03_001", action,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, null);
    }

    /** 菜单的分享经本页的分享引擎 */
    ShareEngine getShareManager() {
        return getDefaultShareEngine();
    }

    /** The detail's app with this page's downloads, rating and category; null before the detail arrives (nothing is shared) */
    ShareAppModel buildShareInfo(AppDetailModel detail, SimpleAppModel model) {
        if (detail == null) {
            return null;
        }
        ShareAppModel share = ShareAppModel.from(detail.getAppInfo());
        share.downloadCount = model.downloadCount;
        share.averageRating = model.rating;
        share.label = model.categoryName;
        return share;
    }

    /** 状态按钮按应用的状态下载、暂停、继续、安装或打开，新的下载记下打开本页时带来的统计 */
    @Override
    protected void onViewClicked(View view) {
        if (view == stateButton) {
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
