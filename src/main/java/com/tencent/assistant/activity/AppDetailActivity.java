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
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.ShareAppDialog;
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
 * App detail page: a title bar ("more" opens a floating menu for permissions and sharing); a header with the icon,
 * name, rating, version and size, and the state button; below it three tabs (overview and screenshots, comments,
 * related apps) paged by AppDetailPageScrollListener.
 * On opening, looks up the installed version on a worker thread and then fetches the detail (AppDetailLoadRunnable); if
 * that fails an error page is shown and retry fetches again (AppDetailActionClickListener); comments and other apps by
 * the same author are fetched the first time their tab is shown.
 * Intent: the app in "simpleModeInfo" (SimpleAppModel), the source page in "preActivityTagName", optionally download
 * statistics in "statInfo" and the tmast link parameter "actionflag".
 */
public class AppDetailActivity extends ShareBaseActivity implements AdapterView.OnItemClickListener {

    /** loadState: loading, failed, detail shown. */
    static final int LOAD_STATE_LOADING = 1;
    static final int LOAD_STATE_FAILED = 2;
    static final int LOAD_STATE_LOADED = 3;

    SimpleAppModel appModel;
    StatInfo statInfo;
    /** This app as installed on the device, looked up on a worker thread. */
    volatile LocalApkInfo localApkInfo;
    /** The detail request; its result goes to handleAppDetail. */
    ModelLoader appDetailEngine;
    /** The source (0 for this page's requests), channel, version and extra data sent with the detail request. */
    byte requestSource;
    String requestChannel;
    int requestVersion;
    String requestExtra;
    /** Link parameter actionflag: when "4", actionParam is cleared before the request. */
    String actionFlag;
    volatile int requestSeq;
    volatile AppDetailModel appDetail;
    int loadState;
    /** Once bit 1 is set, comment results are no longer handled; once bit 2 is set, related-app results are not. */
    int loadFlags;
    int commentSeq;
    boolean commentsLoaded;
    int currentTab;
    final Context context = this;
    Bundle extraBundle;
    /** The page-scroll listener, also the invalidater of every page. */
    final AppDetailPageScrollListener pageScrollListener = new AppDetailPageScrollListener(this);
    final Handler uiHandler = new AppDetailHandler(this);
    AppdetailViewPager viewPager;
    TotalTabLayout tabView;
    int pagerHeight;
    TextView tipsView;
    /** The download button bar, null when there is none. */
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

    /** Screenshots are closed on leaving and shown again on coming back. */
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
        overviewView.findViewById(R.id.appdetail_report).setOnClickListener(clickListener);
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

    /** Shows the detail when loaded, otherwise the loading view; the error page is hidden either way. */
    void updateLoadingState(boolean loaded) {
        loadState = loaded ? LOAD_STATE_LOADED : LOAD_STATE_LOADING;
        contentView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loaded ? View.GONE : View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /** Shows appDetail: the header and the overview; the state button switches to the detail's app. */
    void refreshDetail() {
        AppSimpleDetail info = appDetail.getAppInfo();
        SimpleAppModel model = AppStateHelper.fromAppSimpleDetail(info);
        // The detail has no rating or download count, so those this page was opened with are used; the recommend id for
        // statistics is kept as well.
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
        // The share dialog shows once, on the first detail page that loads; cancelled, its image flies to "more".
        if (!SettingsManager.getInstance().getBoolean("share_dialog_once", false)) {
            SettingsManager.getInstance().put("share_dialog_once", true);
            ShareAppDialog dialog = new ShareAppDialog(this, buildShareInfo(appDetail, appModel));
            dialog.setOnCancelListener(new AppDetailShareCancelListener(this));
            dialog.show();
        }
        ViewInvalidateMessage loaded = new ViewInvalidateMessage(1);
        loaded.arg1 = loadState;
        pageScrollListener.sendMessage(loaded);
    }

    /** The page has loaded up to state (3 means the detail is shown): the overview page follows. */
    void handlePageLoad(int state) {
        overviewView.updateState(state);
    }

    /** Latest detail request's result: on failure shows any detail fetched earlier in this run, else the error page. */
    void handleAppDetail(int seq, int errorCode, AppDetailModel model, int source) {
        if (seq != requestSeq) {
            return;
        }
        if (errorCode == 0 && model != null) {
            appDetail = model;
        }
        if (appDetail == null) {
            // When the server does not have this app it is "no content yet", with no retry button.
            loadState = LOAD_STATE_FAILED;
            loadingView.setVisibility(View.GONE);
            errorView.setErrorType(errorCode == 0 ? 1 : (NetworkStatus.isNetworkActive() ? 2 : 3));
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        refreshDetail();
    }

    /** Fetches comments: the first time the comments tab is shown, and when it is shown again after a failure. */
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

    /** The related page's apps by the same author: passed via the page listener (message 2) to handleAuthorApps. */
    void handleRelatedApps(int seq, int errorCode, boolean isFirstPage, List apps, boolean hasNext, byte[] contextData) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("hasNext", hasNext);
        params.put("pageContext", contextData);
        params.put("authorModel", apps);
        ViewInvalidateMessage msg = new ViewInvalidateMessage(2, params, null);
        msg.arg1 = errorCode;
        pageScrollListener.sendMessage(msg);
    }

    /**
     * Only the first page of the author's other apps is shown; hasNext and pageContext are unused. On failure they are
     * fetched again the next time the related page is shown.
     */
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

    /** A tab was selected (tab counts from 1). */
    void reportTabSelected(int tab) {
        StatCodeMapper.getInstance().report(getStatPageId(), getSourcePageId(), "04_" + NumberFormatUtils.formatNumber(tab), 100,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, null);
    }

    /** A page was seen: the app's id and package name. */
    void reportPageExposure(byte[] recommendId, String appId, String packageName) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("tma_st_appid", appId);
        extras.put("tma_st_other_extradata", packageName);
        StatCodeMapper.getInstance().report(getStatPageId(), getSourcePageId(), STConst.ST_DEFAULT_SLOT, 100,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, extras);
    }

    /** A menu item was clicked (action is the action number). */
    void reportClick(int action) {
        StatCodeMapper.getInstance().report(getStatPageId(), getSourcePageId(), "03_001", action,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, null);
    }

    /** Sharing from the menu goes through this page's share engine. */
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

    /**
     * The state button downloads, pauses, resumes, installs or opens by the app's state; a new download records the
     * statistics this page was opened with. The report entry opens the report page for this app.
     */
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
        } else if (view.getId() == R.id.appdetail_report) {
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("appId", appModel.appId);
            intent.putExtra("apkId", appModel.apkId);
            startActivity(intent);
        }
    }

    /** A row of related apps: opens its detail page. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AppDetailActivity.class);
        intent.putExtra("preActivityTagName", getPageId());
        intent.putExtra("simpleModeInfo", relatedAdapter.getItem(position));
        startActivity(intent);
    }
}
