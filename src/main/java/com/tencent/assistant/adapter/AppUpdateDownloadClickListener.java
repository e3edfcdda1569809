/*
 * Handles a click on the download or update button of one row in the update-ignore list. It finds
 * or creates the app's download record and attaches statistics to it. It then acts on the app's
 * current state by starting, pausing, resuming, installing or opening the app. It uses the
 * adapter's versionCodeMap, appList, listView and context, so it must be built with the adapter
 * whose rows it serves. The reporting callbacks supply an action id derived from the state, the
 * app id and the row's slot id.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.AnimationUtil;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.HashMap;
import java.util.Map;

class AppUpdateDownloadClickListener extends OnTMAParamClickListener {

    final SimpleAppModel appModel;
    /**
     * Scene code placed into the StatInfo of every download started from this click.
     */
    final int sourceScene;
    /**
     * Row position, fixed at construction and used only to look up the slot id.
     */
    final int position;
    final AppUpdateIgnoreListAdapter adapter;

    AppUpdateDownloadClickListener(AppUpdateIgnoreListAdapter appUpdateIgnoreListAdapter, SimpleAppModel simpleAppModel, int sourceScene, int position) {
        this.adapter = appUpdateIgnoreListAdapter;
        this.appModel = simpleAppModel;
        this.sourceScene = sourceScene;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(this.appModel);
        StatInfo statInfo = new StatInfo(this.appModel.apkId, this.sourceScene, 0L, null, 0L);
        int pageId = this.adapter.getPageId();
        // A stale download record is removed so that a fresh one is created below
        if (downloadInfo != null && downloadInfo.isChanged(this.appModel)) {
            DownloadManager.getInstance().deleteDownload(downloadInfo.downloadTicket);
            downloadInfo = null;
        }
        // Reached both when no record existed and after a changed record was deleted. New records
        // get downloadMode 1.
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.create(this.appModel, statInfo);
            downloadInfo.downloadMode = 1;
        }
        // Stats are refreshed on every click, also on reused records, before any download action
        // reads them.
        downloadInfo.updateStatInfo(DensityUtil.convert(this.adapter.context, pageId, false), statInfo);
        // The adapter is told of the click before the state is read. The switch therefore acts on
        // whatever AppStateHelper reports after that call.
        this.adapter.handleDownloadClick(this.appModel);
        AppState state = AppStateHelper.getAppState(this.appModel);
        switch (state) {
            // Failed or illegal states restart the download directly, with no animation, no toast
            // and no versionCodeMap entry.
            case ILLEGAL:
            case FAIL:
                DownloadActions.startDownload(downloadInfo);
                return;
            case DOWNLOAD:
            case UPDATE:
                // The icon is the list view tagged with this record's download ticket. It is
                // looked up before the download starts so the animation can play on it.
                ImageView iconView = (ImageView) this.adapter.listView.findViewWithTag(downloadInfo.downloadTicket);
                DownloadActions.startDownload(downloadInfo);
                AnimationUtil.playDownloadAnimation(iconView);
                // The map is keyed by the hashCode of the package name and holds the version code
                // being fetched. It is written in each state where the row stays in progress.
                this.adapter.versionCodeMap.put(this.appModel.packageName.hashCode(), this.appModel.versionCode);
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.down_add_tips), Toast.LENGTH_SHORT).show();
                return;
            case DOWNLOADING:
            case QUEUING:
                DownloadActions.pauseDownload(downloadInfo.downloadTicket);
                this.adapter.versionCodeMap.put(this.appModel.packageName.hashCode(), this.appModel.versionCode);
                return;
            case PAUSED:
                DownloadActions.resumeDownload(downloadInfo);
                this.adapter.versionCodeMap.put(this.appModel.packageName.hashCode(), this.appModel.versionCode);
                return;
            case DOWNLOADED:
                DownloadActions.installApk(downloadInfo);
                this.adapter.versionCodeMap.put(this.appModel.packageName.hashCode(), this.appModel.versionCode);
                return;
            case INSTALLED:
                // Once the app is installed, the row is removed from appList and its map entry is
                // deleted before notifyDataSetChanged, so the list redraws without the row. The
                // app is then launched.
                this.adapter.appList.remove(this.appModel);
                this.adapter.versionCodeMap.delete(this.appModel.packageName.hashCode());
                this.adapter.notifyDataSetChanged();
                DownloadActions.openApp(downloadInfo);
                return;
            // Install or uninstall in progress only shows a toast, and the click changes nothing
            // else.
            case INSTALLING:
                Toast.makeText(this.adapter.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                return;
            case UNINSTALLING:
                Toast.makeText(this.adapter.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    public int getActionId() {
        // The state is read again here, so the reported action reflects the app's state when the
        // id is requested, not when the listener was built.
        return StatCodeMapper.getInstance().getActionId(AppStateHelper.getAppState(this.appModel));
    }

    @Override
    public Map getExtraData() {
        // The app id is sent as a decimal string under the tma_st_appid key.
        Map hashMap = new HashMap<>();
        hashMap.put("tma_st_appid", Long.toString(this.appModel.appId));
        return hashMap;
    }

    @Override
    public String getSlotId() {
        return this.adapter.getSlotId(this.position);
    }
}
