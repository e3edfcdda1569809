/*
 * Click handler for the install screen's download button that maps the app's current download
 * state to a single action. It fetches the DownloadInfo for the activity's appModel and drops it
 * if the model has changed, creating a fresh one when needed. After updating its stat info, it
 * switches on the computed state: start, pause, resume, install or a redownload prompt, or a toast
 * while installing or uninstalling. getSlotId and getActionId supply a fixed slot and a stat code
 * for the app's state.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.qrom.tms.appstore.R;

/**
 * 根据下载状态处理每次点击
 */
class MobileManagerDownloadClickListener extends OnTMAParamClickListener {

    final MobileManagerInstallHandler handler;

    MobileManagerDownloadClickListener(MobileManagerInstallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTMAClick(View view) {
        // 判断当前下载状态
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(handler.activity.appModel);
        StatInfo statInfo = new StatInfo();
        // A record whose model no longer matches is deleted by its ticket and rebuilt below, so
        // the actions work on a record made from the current appModel.
        if (info != null && info.isChanged(handler.activity.appModel)) {
            DownloadManager.getInstance().deleteDownload(info.downloadTicket);
            info = null;
        }
        if (info == null) {
            info = DownloadInfo.create(handler.activity.appModel, statInfo);
        }
        // Stat info is refreshed on both reused and new records before any action runs.
        info.updateStatInfo(handler.activity.getPageId(), statInfo);
        AppConst.AppState state = AppStateHelper.computeDownloadState(info, true, false);
        // States not listed in the switch reach no case and the click does nothing.
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                // 下载应用
                DownloadActions.startDownload(info);
                break;
            case DOWNLOADING:
            case QUEUING:
                // 暂停下载
                DownloadActions.pauseDownload(info.downloadTicket);
                break;
            case PAUSED:
                // 继续下载
                DownloadActions.resumeDownload(info);
                break;

            case DOWNLOADED:
                // 安装应用
                if (info.isFileValid()) {
                    DownloadActions.installApk(info);
                } else {
                    DialogConfig dialogConfig = MobileManagerInstallActivity.createRedownloadDialog(handler.activity, info);
                    if (dialogConfig != null) {
                        DialogFactory.showDialog(dialogConfig);
                    }
                }
                break;
            // Illegal and failed downloads restart through startDownload, the same call used for a
            // first download.
            case ILLEGAL:
            case FAIL:
                // 重新下载
                DownloadActions.startDownload(info);
                break;
            case INSTALLING:
                Toast.makeText(handler.activity.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                // 安装中
                break;
            case UNINSTALLING:
                Toast.makeText(handler.activity.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                // 卸载中
                break;
        }
    }

    @Override
    public String getSlotId() {
        return "03_001";
    }

    @Override
    public int getActionId() {
        // Computed each time it is asked for, from the app's state at that moment.
        return StatCodeMapper.getInstance().getStatCode(AppStateHelper.getAppState(handler.activity.appModel));
    }

}
