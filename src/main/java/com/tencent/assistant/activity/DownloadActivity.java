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
 * Download manager: lists the download records (two groups, downloading and downloaded); the row buttons pause, resume,
 * install and open, tapping a row pops up a delete menu, and in edit mode rows are deleted one by one. When opened with
 * an app (tmast://download?appid=..&pname=.., or simpleModeInfo) it first creates a download task for it.
 */
public class DownloadActivity extends BaseActivity implements UIEventListener, GetAppInfoCallback {

    /** Download events that refresh the list. */
    private static final int[] UI_EVENTS = {DownloadManager.UI_EVENT_DOWNLOAD_QUEUING,
            DownloadManager.UI_EVENT_DOWNLOAD_START, DownloadManager.UI_EVENT_DOWNLOAD_ADD,
            DownloadManager.UI_EVENT_DOWNLOAD_DELETE, DownloadManager.UI_EVENT_DOWNLOAD_PAUSE,
            DownloadManager.UI_EVENT_DOWNLOAD_PROGRESS, DownloadManager.UI_EVENT_DOWNLOAD_SUCC,
            DownloadManager.UI_EVENT_DOWNLOAD_FAIL};

    Context context;
    ExpandableListView listView;
    DownloadInfoMultiAdapter adapter;
    AppInfoPopupWindow popupWindow;
    /** Group title floating over the top of the list; shows the group whose row is at the top. */
    View tipView;
    /** The app to create a download task for. */
    SimpleAppModel appModel;
    /** Source, number and version of the external caller, reported with the stats. */
    String via;
    String uin;
    String hostVersionCode;
    /** A download task is being created; tapping a row shows no menu meanwhile. */
    boolean busy;
    boolean editMode;
    /** Detail request id of the latest task creation. */
    int creatingRequestId = -1;
    /** The group tapped most recently. */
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
        popupWindow.addItem(getString(R.string.down_popup_del), new DownloadDeleteClickListener(this));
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
        // Installed or uninstalled apps changed state elsewhere, so redraw on return.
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

    /** Stat position of a row: 03_ for the downloading group, 04_ for downloaded, then the index within the group. */
    static String getStatPosition(DownloadActivity activity, int groupPosition, int childPosition) {
        return String.format("%02d_%03d", groupPosition + 3, childPosition + 1);
    }

    /** Reads the caller and the app to download; with an app, creates a download task for it. */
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

    /**
     * Creates the task: first reads the locally installed version in the background (DownloadApkInfoTask), then asks
     * the server for the app detail.
     */
    void startCreating() {
        busy = true;
        adapter.setCreatingName(!TextUtils.isEmpty(appModel.appName) ? appModel.appName
                : !TextUtils.isEmpty(appModel.packageName) ? appModel.packageName : String.valueOf(appModel.appId));
        adapter.updateCreatingStatus(CreatingTaskStatusEnum.CREATING);
        adapter.notifyDataSetChanged();
        TemporaryThreadManager.get().start(new DownloadApkInfoTask(this));
    }

    /**
     * The local install info has been read (worker thread): records it in the app and requests the detail on the main
     * thread; the detail uses it to work out the update and the incremental package.
     */
    void onLocalApkInfoLoaded(LocalApkInfo info) {
        final SimpleAppModel model = appModel;
        model.setLocalInfo(info);
        handler.post(new Runnable() {
            @Override
            public void run() {
                creatingRequestId = detailManager.requestAppSimpleDetail(model);
            }
        });
    }

    /**
     * The detail has arrived: starts the download when not downloaded, updatable, paused or failed (reporting 900 for an
     * external call); leaves it alone when already downloading, downloaded or installed.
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
        if (requestId == creatingRequestId) {
            busy = false;
        }
        handler.post(new DownloadCreatingStatusRunnable(this, requestId));
    }

    @Override
    public void onGetAppInfoFail(int requestId, int errorCode) {
        onCreateFailed(requestId, new DownloadFailRunnable(this));
    }

    /** Only a failure of the latest request is shown. */
    private void onCreateFailed(int requestId, Runnable showFail) {
        if (requestId == creatingRequestId) {
            busy = false;
            handler.post(showFail);
        }
    }

    /** Download records changed: rereads the records; progress only redraws. */
    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what != DownloadManager.UI_EVENT_DOWNLOAD_PROGRESS) {
            adapter.refreshData();
        }
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessage(1);
    }

    /** Floating group title: shown for the group whose row tops the list, hidden when a group title itself is on top. */
    void refreshStatus() {
        long packed = listView.getExpandableListPosition(listView.getFirstVisiblePosition());
        if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            ((TextView) tipView).setText(adapter.getGroupTitle(ExpandableListView.getPackedPositionGroup(packed)));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /** Shows the title bar buttons and the row buttons according to editMode. */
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
