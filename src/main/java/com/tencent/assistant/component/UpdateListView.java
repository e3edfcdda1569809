package com.tencent.assistant.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppUpdateListAdapter;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.XLog;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Update list: the header shows the number of updates and "Update all", the updatable apps are listed grouped into
 * recommended and others, and the footer is the entry to ignored updates; once the header scrolls past, the current
 * group's title is pinned at the top. On "Update all", if the recommended app was checked, it is downloaded too.
 */
public class UpdateListView extends FrameLayout implements GetAppInfoCallback {

    /** The state of the updates when "Update all" is clicked. */
    public enum UpdateAllType {
        /** All already downloading, queued, downloaded or installing. */
        ALLDOWNLOADING,
        /** Nothing to update. */
        ALLUPDATED,
        /** Some downloads not started yet, paused or failed. */
        NEEDSTARTDOWNLOAD
    }

    Context context;
    LayoutInflater inflater;
    ExpandableListView expandableListView;
    AppUpdateListAdapter adapter;
    /** The group title pinned at the top. */
    View pinnedHeader;
    /** The group clicked most recently. */
    int clickedGroup = -1;
    int groupCount;
    /** The recommended app's checkbox in the "Update all" confirmation, null when there is no recommendation. */
    View extraView;
    CheckBox selectCheck;
    /** The recommended app to download along with "Update all", set only once its detail comes back. */
    SimpleAppModel recommendApp;
    private final TextView countText;
    private final View emptyText;
    private final TextView ignoredText;
    private final UpdateListHandler handler = new UpdateListHandler(this);

    public UpdateListView(Context context) {
        this(context, null);
    }

    public UpdateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.updatelist_view, this);
        expandableListView = (ExpandableListView) findViewById(R.id.updatelist_list);
        pinnedHeader = findViewById(R.id.updatelist_pinned);
        View header = inflater.inflate(R.layout.updatelist_header, expandableListView, false);
        countText = (TextView) header.findViewById(R.id.updatelist_count);
        emptyText = header.findViewById(R.id.updatelist_empty);
        header.findViewById(R.id.updatelist_update_all).setOnClickListener(new UpdateAllClickListener(this));
        ignoredText = (TextView) inflater.inflate(R.layout.updatelist_footer, expandableListView, false);
        ignoredText.setOnClickListener(new UpdateIgnoreOpenListener(this));
        expandableListView.addHeaderView(header);
        expandableListView.addFooterView(ignoredText);
        adapter = new AppUpdateListAdapter(context, expandableListView, new StatUpdateManageAction());
        expandableListView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // a row removed (ignored) changes the count and the ignored entry at once
                refreshHeader();
                refreshFooter();
            }
        });
        expandableListView.setOnGroupClickListener(new UpdateListGroupClickListener(this));
        expandableListView.setOnScrollListener(new UpdateListScrollListener(this));
        pinnedHeader.setOnClickListener(new UpdateListNoOpClickListener(this));
    }

    /** Rereads updatable apps: reload replaces the whole list, else merges (rows downloading or installing stay). */
    public void refresh(boolean reload) {
        handler.sendEmptyMessage(reload ? 1 : 2);
    }

    /** When the screen closes: stops refreshing and dismisses the popup menu. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        adapter.release();
    }

    /** The number of updates; shows a note when there are none. */
    void refreshHeader() {
        List models = AppStateHelper.getUpdateModels();
        int count = models == null ? 0 : models.size();
        countText.setText(context.getString(R.string.updatelist_count, count));
        emptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /** The number of ignored updates; the entry is hidden when none is ignored. */
    void refreshFooter() {
        int ignored = AppStateHelper.countIgnored();
        ignoredText.setText(context.getString(R.string.updatelist_ignored, ignored));
        ignoredText.setVisibility(ignored > 0 ? View.VISIBLE : View.GONE);
    }

    /** Groups always stay expanded (clicking a group title does not collapse it). */
    void refreshGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        updatePinnedHeader();
    }

    /** Pins the title of the top row's group at the top; nothing is pinned when the top is the header or footer. */
    void updatePinnedHeader() {
        long packed = expandableListView.getExpandableListPosition(expandableListView.getFirstVisiblePosition());
        Object group = adapter.getGroup(ExpandableListView.getPackedPositionGroup(packed));
        if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_NULL || group == null) {
            pinnedHeader.setVisibility(View.GONE);
            return;
        }
        String[] titles = adapter.getGroupTitles((Integer) group);
        ((TextView) pinnedHeader.findViewById(R.id.group_title)).setText(titles[0]);
        ((TextView) pinnedHeader.findViewById(R.id.group_title_num)).setText(titles[1]);
        pinnedHeader.setVisibility(View.VISIBLE);
    }

    /** The current state of all updatable apps. */
    public UpdateAllType getUpdateAllType() {
        List<SimpleAppModel> models = AppStateHelper.getUpdateModels();
        UpdateAllType type = UpdateAllType.ALLUPDATED;
        if (models == null) {
            return type;
        }
        for (SimpleAppModel model : models) {
            switch (AppStateHelper.getAppState(model)) {
                case DOWNLOADING:
                case QUEUING:
                case DOWNLOADED:
                case INSTALLING:
                    type = UpdateAllType.ALLDOWNLOADING;
                    break;
                case INSTALLED:
                case UNINSTALLING:
                case SDKUNSUPORT:
                    break;
                default:
                    return UpdateAllType.NEEDSTARTDOWNLOAD;
            }
        }
        return type;
    }

    /**
     * For each updatable app: starts the download if not started or failed, resumes it if paused; then refreshes the
     * list. Called on a background thread.
     */
    void startUpdateAll() {
        List<SimpleAppModel> models = AppStateHelper.getUpdateModels();
        if (models != null) {
            for (SimpleAppModel model : models) {
                startDownload(model, STConst.ST_PAGE_UPDATE);
            }
        }
        handler.sendEmptyMessage(2);
    }

    /** Downloads the checked recommended app. */
    void downloadRecommendApp() {
        startDownload(recommendApp, STConst.ST_PAGE_UPDATE_UPDATEALL);
    }

    private void startDownload(SimpleAppModel model, int scene) {
        AppConst.AppState state = AppStateHelper.getAppState(model);
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
        if (info == null) {
            info = DownloadInfo.create(model, new StatInfo(model.apkId, scene, 0, null, 0));
            info.downloadMode = 1;
        }
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
            case FAIL:
            case ILLEGAL:
                DownloadActions.startDownload(info);
                break;
            case PAUSED:
                DownloadActions.resumeDownload(info);
                break;
            default:
                break;
        }
    }

    /** The recommended app's detail came back: downloads it. */
    @Override
    public void onGetAppInfoSuccess(int requestId, int errorCode, AppSimpleDetail detail) {
        if (detail != null) {
            recommendApp = AppStateHelper.fromAppSimpleDetail(detail);
            downloadRecommendApp();
        }
    }

    @Override
    public void onGetAppInfoFail(int requestId, int errorCode) {
        XLog.w("UpdateListView", "recommend app detail failed: " + errorCode);
    }
}
