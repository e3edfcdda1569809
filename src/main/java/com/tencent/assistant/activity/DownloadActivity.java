package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter.CreatingTaskStatusEnum;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDetailManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * 下载管理：列出下载记录（正在下载、已下载两组），行上的按钮暂停、继续、安装、打开，点行弹出删除菜单，
 * 编辑状态下逐行删除。带着应用打开时（tmast://download?appid=..&pname=..，或 simpleModeInfo）先为它建下载任务
 */
public class DownloadActivity extends BaseActivity implements UIEventListener, GetAppInfoCallback {

    /** 刷新列表的下载事件 */
    private static final int[] UI_EVENTS = {DownloadManager.UI_EVENT_DOWNLOAD_QUEUING,
            DownloadManager.UI_EVENT_DOWNLOAD_START, DownloadManager.UI_EVENT_DOWNLOAD_ADD,
            DownloadManager.UI_EVENT_DOWNLOAD_DELETE, DownloadManager.UI_EVENT_DOWNLOAD_PAUSE,
            DownloadManager.UI_EVENT_DOWNLOAD_PROGRESS, DownloadManager.UI_EVENT_DOWNLOAD_SUCC,
            DownloadManager.UI_EVENT_DOWNLOAD_FAIL};

    Context context;
    ExpandableListView listView;
    DownloadInfoMultiAdapter adapter;
    AppInfoPopupWindow popupWindow;
    /** 浮在列表顶上的组标题，顶上是某组的行时显示那一组 */
    View tipView;
    /** 要为它建下载任务的应用 */
    SimpleAppModel appModel;
    /** 外部调用方的来源、号码和版本，随统计上报 */
    String via;
    String uin;
    String hostVersionCode;
    /** 正在建下载任务，此时点行不弹菜单 */
    boolean busy;
    boolean editMode;
    /** 最近一次建任务的详情请求号 */
    int creatingPosition = -1;
    /** 最近点过的组 */
    int groupPosition;
    private View editButton;
    private View doneButton;
    private final DownloadHandler handler = new DownloadHandler(this);
    private final AppDetailManager detailManager = new AppDetailManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity);
        context = this;
        listView = (ExpandableListView) findViewById(R.id.download_list);
        tipView = findViewById(R.id.download_tip);
        editButton = findViewById(R.id.download_edit);
        doneButton = findViewById(R.id.download_done);
        adapter = new DownloadInfoMultiAdapter(this, clickListener);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.download_empty));
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnChildClickListener(new DownloadChildClickListener(this));
        listView.setOnGroupClickListener(new DownloadGroupClickListener(this));
        listView.setOnScrollListener(new DownloadScrollListener(this));
        editButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(new DownloadRefreshClickListener(this));
        popupWindow = new AppInfoPopupWindow(this, 100, 48);
        popupWindow.addItem(getString(R.string.down_popup_del), new DownloadStatsClickListener(this));
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().addUIEventListener(what, this);
        }
        detailManager.register(this);
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 装好、卸掉的应用在别处变了状态，回来时重画
        handler.post(new DownloadRefreshRunnable(this));
    }

    @Override
    protected void onDestroy() {
        for (int what : UI_EVENTS) {
            AstApp.self().getEventDispatcher().removeUIEventListener(what, this);
        }
        detailManager.unregister(this);
        popupWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_DOWNLOAD;
    }

    int getStatSource() {
        return getSourcePageId();
    }

    /** 行的统计位置：正在下载组 03_，已下载组 04_，再接组里的序号 */
    static String getStatPosition(DownloadActivity activity, int groupPosition, int childPosition) {
        return String.format("%02d_%03d", groupPosition + 3, childPosition + 1);
    }

    /** 读调用方和要下载的应用；有应用时为它建下载任务 */
    private void readIntent(Intent intent) {
        via = intent.getStringExtra("via");
        uin = intent.getStringExtra("uin");
        hostVersionCode = intent.getStringExtra("hostversioncode");
        SimpleAppModel model = intent.getParcelableExtra("simpleModeInfo");
        if (model == null && (!TextUtils.isEmpty(intent.getStringExtra("appid")) || !TextUtils.isEmpty(intent.getStringExtra("pname")))) {
            model = new SimpleAppModel();
            try {
                model.appId = Long.parseLong(intent.getStringExtra("appid"));
            } catch (NumberFormatException e) {
                model.appId = 0;
            }
            model.packageName = intent.getStringExtra("pname");
        }
        if (model != null) {
            appModel = model;
            startCreating();
        }
    }

    /** 建任务：先在后台读本机装的版本（DownloadApkInfoTask），再向服务器要应用详情 */
    void startCreating() {
        busy = true;
        adapter.setCreatingName(!TextUtils.isEmpty(appModel.appName) ? appModel.appName
                : !TextUtils.isEmpty(appModel.packageName) ? appModel.packageName : String.valueOf(appModel.appId));
        adapter.updateCreatingStatus(CreatingTaskStatusEnum.CREATING);
        adapter.notifyDataSetChanged();
        TemporaryThreadManager.get().start(new DownloadApkInfoTask(this));
    }

    /** 本机的安装信息读好了（工作线程）：记进应用，回主线程要详情，详情据此算更新和增量包 */
    void onLocalApkInfoLoaded(LocalApkInfo info) {
        final SimpleAppModel model = appModel;
        model.setLocalInfo(info);
        handler.post(new Runnable() {
            @Override
            public void run() {
                creatingPosition = detailManager.requestAppSimpleDetail(model);
            }
        });
    }

    /**
     * 详情到了：还没下、可更新、暂停、失败的开始下载（外部调用时报 900），已在下、已下完、已装的不动
     */
    @Override
    public void onGetAppInfoSuccess(int requestId, int errorCode, AppSimpleDetail detail) {
        SimpleAppModel model = AppStateHelper.fromAppSimpleDetail(detail);
        if (model == null) {
            onCreateFailed(requestId, new DownloadFailRefreshRunnable(this));
            return;
        }
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
        if (info == null) {
            StatInfo statInfo = new StatInfo(model.apkId, getStatPageId(), getStatSource(), "-1", 0);
            info = DownloadInfo.create(model, statInfo);
        }
        AppConst.AppState state = AppStateHelper.getAppState(model);
        if (state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.UPDATE || state == AppConst.AppState.PAUSED
                || state == AppConst.AppState.FAIL || state == AppConst.AppState.ILLEGAL) {
            TemporaryThreadManager.get().start(new DownloadStartStatRunnable(this, !TextUtils.isEmpty(via), info));
        }
        if (requestId == creatingPosition) {
            busy = false;
        }
        handler.post(new DownloadCreatingStatusRunnable(this, requestId));
    }

    @Override
    public void onGetAppInfoFail(int requestId, int errorCode) {
        onCreateFailed(requestId, new DownloadFailRunnable(this));
    }

    /** 只有最近一次请求的失败才显示出来 */
    private void onCreateFailed(int requestId, Runnable showFail) {
        if (requestId == creatingPosition) {
            busy = false;
            handler.post(showFail);
        }
    }

    /** 下载记录变了：重读记录，进度只重画 */
    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what != DownloadManager.UI_EVENT_DOWNLOAD_PROGRESS) {
            adapter.refreshData();
        }
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessage(1);
    }

    /** 浮着的组标题：列表顶上是某组的行时显示那一组的标题，是组标题本身时藏起 */
    void refreshStatus() {
        long packed = listView.getExpandableListPosition(listView.getFirstVisiblePosition());
        if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            ((TextView) tipView).setText(adapter.getGroupTitle(ExpandableListView.getPackedPositionGroup(packed)));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /** 标题栏按钮和行按钮按 editMode 显示 */
    void resetEditState() {
        editButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == R.id.download_edit) {
            editMode = true;
            resetEditState();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.download_creating_retry) {
            startCreating();
        }
    }
}
