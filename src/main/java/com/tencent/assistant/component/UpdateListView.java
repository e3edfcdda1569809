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
 * 更新列表：表头是可更新的个数和“全部更新”，按推荐、其他分组列出可更新的应用，表尾是已忽略的更新的入口；
 * 滚过表头后所在组的标题钉在顶上。“全部更新”时勾了推荐应用的，推荐应用也一起下载
 */
public class UpdateListView extends FrameLayout implements GetAppInfoCallback {

    /** 点“全部更新”时各个更新的情况 */
    public enum UpdateAllType {
        /** 都已在下载、排队、已下好或在安装 */
        ALLDOWNLOADING,
        /** 没有要更新的 */
        ALLUPDATED,
        /** 有还没开始或暂停、失败的下载 */
        NEEDSTARTDOWNLOAD
    }

    Context context;
    LayoutInflater inflater;
    ExpandableListView expandableListView;
    AppUpdateListAdapter adapter;
    /** 钉在顶上的组标题 */
    View pinnedHeader;
    /** 最近点过的组 */
    int clickedGroup = -1;
    int groupCount;
    /** “全部更新”确认框里推荐应用的勾选，没有推荐时为 null */
    View extraView;
    CheckBox selectCheck;
    /** 要随“全部更新”下载的推荐应用，详情回来后才有 */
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

    /** 重新读可更新的应用：reload 为 true 时整表换掉，否则并入现在的表（正在下载、安装的行留着） */
    public void refresh(boolean reload) {
        handler.sendEmptyMessage(reload ? 1 : 2);
    }

    /** 界面关掉时：不再刷新，关掉弹出菜单 */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        adapter.release();
    }

    /** 可更新的个数；没有更新时显示说明 */
    void refreshHeader() {
        List models = AppStateHelper.getUpdateModels();
        int count = models == null ? 0 : models.size();
        countText.setText(context.getString(R.string.updatelist_count, count));
        emptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /** 已忽略的个数，没有忽略的更新时不显示入口 */
    void refreshFooter() {
        int ignored = AppStateHelper.countIgnored();
        ignoredText.setText(context.getString(R.string.updatelist_ignored, ignored));
        ignoredText.setVisibility(ignored > 0 ? View.VISIBLE : View.GONE);
    }

    /** 组总是展开着（点组标题不收起） */
    void refreshGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        updatePinnedHeader();
    }

    /** 顶上第一行所在组的标题钉在顶上；顶上是表头、表尾时不钉 */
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

    /** 所有可更新的应用现在的情况 */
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

    /** 每个可更新的应用：没开始的、失败的开始下载，暂停的继续；然后刷新列表。在后台线程调用 */
    void startUpdateAll() {
        List<SimpleAppModel> models = AppStateHelper.getUpdateModels();
        if (models != null) {
            for (SimpleAppModel model : models) {
                startDownload(model, STConst.ST_PAGE_UPDATE);
            }
        }
        handler.sendEmptyMessage(2);
    }

    /** 下载勾选的推荐应用 */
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

    /** 推荐应用的详情回来了：下载它 */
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
