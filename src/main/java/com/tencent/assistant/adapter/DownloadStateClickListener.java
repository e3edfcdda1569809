/*
 * Handles a tap on an update-list row's state button by turning the app's current state into one
 * action. The action is start, pause, resume, install or open, or a toast while an install or
 * uninstall is running. Before choosing, it finds or creates the download record and attaches stat
 * info built from the adapter's scene and the row's group and child positions. Most branches
 * record the app's version in the adapter's pendingVersionCodes, keyed by the package name's hash.
 * The installed branch instead removes the app from the adapter's lists and refreshes the list.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.assistant.utils.AnimationUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DownloadStateClickListener extends OnTMAParamClickListener {

    final SimpleAppModel model;

    final int groupPos;

    final int childPos;

    final AppUpdateListAdapter adapter;

    DownloadStateClickListener(AppUpdateListAdapter appUpdateListAdapter, SimpleAppModel simpleAppModel, int groupPos, int childPos) {
        this.adapter = appUpdateListAdapter;
        this.model = simpleAppModel;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onTMAClick(View view) {
        // An existing download record is reused, so pause, resume and install act on the same
        // ticket. Null means no record exists yet for this model.
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(this.model);
        int scene = this.adapter.getScene();
        StatInfo statInfo = new StatInfo(this.model.packageName, scene, 0, null, 0);
        statInfo.statParams = this.adapter.buildStatPosition(this.groupPos, this.childPos);
        if (downloadInfo == null) {
            // A new record is created with download mode 1 only when none exists. Reused records
            // keep their mode.
            downloadInfo = DownloadInfo.create(this.model, statInfo);
            downloadInfo.downloadMode = 1;
        }
        // The extra data is set after the record is created, so new and reused records both carry
        // it into updateStatInfo.
        statInfo.extraData = this.model.extraData;
        downloadInfo.updateStatInfo(DensityUtil.getStatScene(this.adapter.context, scene, false), statInfo);
        // Any expanded-detail record for this app is cleared before the action, whichever branch
        // then runs.
        this.adapter.clearExpandedState(this.model);
        AppConst.AppState appState = AppStateHelper.getAppState(this.model);
        switch (appState) {
            case DOWNLOAD:
            case UPDATE:
                // The row's image is found by using the download ticket as a view tag, and this
                // happens before the download starts. If no view carries that tag, null goes to
                // the animation.
                ImageView imageView = (ImageView) this.adapter.rootView.findViewWithTag(downloadInfo.downloadTicket);
                DownloadActions.startDownload(downloadInfo);
                AnimationUtil.playDownloadAnimation(imageView);
                // The version is stored under the package name's hash. The installed branch and
                // the uninstall action delete this same key.
                this.adapter.pendingVersionCodes.put(this.model.packageName.hashCode(), this.model.versionCode);
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.down_add_tips), Toast.LENGTH_SHORT).show();
                break;
            case DOWNLOADING:
            case QUEUING:
                DownloadActions.pauseDownload(downloadInfo.downloadTicket);
                this.adapter.pendingVersionCodes.put(this.model.packageName.hashCode(), this.model.versionCode);
                break;
            case PAUSED:
                DownloadActions.resumeDownload(downloadInfo);
                this.adapter.pendingVersionCodes.put(this.model.packageName.hashCode(), this.model.versionCode);
                break;
            case DOWNLOADED:
                DownloadActions.installApk(downloadInfo);
                this.adapter.pendingVersionCodes.put(this.model.packageName.hashCode(), this.model.versionCode);
                break;
            case INSTALLED:
                this.adapter.appModels.remove(this.model);
                this.adapter.pendingVersionCodes.delete(this.model.packageName.hashCode());
                // The child list is found through the group key at groupPos. The size check skips
                // removal when the captured child position no longer exists; for example, childPos
                // 2 with only 2 children left removes nothing.
                ArrayList children = (ArrayList) this.adapter.groupedModels.get(this.adapter.getGroup(this.groupPos));
                if (children != null && children.size() > this.childPos) {
                    children.remove(this.childPos);
                }
                // After the child is removed, a group whose list is missing or empty is dropped
                // from groupKeys, so no header remains without rows.
                if (this.adapter.getGroup(this.groupPos) != null) {
                    Integer groupKey = (Integer) this.adapter.getGroup(this.groupPos);
                    ArrayList remaining = (ArrayList) this.adapter.groupedModels.get(groupKey);
                    if (remaining == null || remaining.isEmpty()) {
                        this.adapter.groupKeys.remove(this.groupPos);
                    }
                }
                // The list is refreshed to show the removal before the app is opened.
                this.adapter.notifyDataSetChanged();
                DownloadActions.openApp(downloadInfo);
                break;
            case UNINSTALLING:
                Toast.makeText(this.adapter.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                break;
            case INSTALLING:
                Toast.makeText(this.adapter.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                break;
            // An illegal or failed state restarts the download with the same record, without the
            // animation, toast or version record.
            case ILLEGAL:
            case FAIL:
                DownloadActions.startDownload(downloadInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public String getSlotId() {
        return this.adapter.buildStatPosition(this.groupPos, this.childPos);
    }

    @Override
    public int getActionId() {
        // The action id follows the app state at the moment it is requested.
        return StatCodeMapper.getInstance().getActionCode(AppStateHelper.getAppState(this.model));
    }

    @Override
    public byte[] getRecommendId() {
        return this.model.recommendId;
    }

    @Override
    public Map getExtraData() {
        Map hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.model.appId));
        return hashMap;
    }
}
