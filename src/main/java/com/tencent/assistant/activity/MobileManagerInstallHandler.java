/*
 * Drives the install screen from check results posted as message codes, storing each code in
 * checkState before branching. Code -10 shows the check result with true, and codes -1 and -2 show
 * the install prompt (not installed or lower version, per the logs). Code 10 shows the result with
 * false and prepares the download button. Codes 20 and 21 open the rubbish clean page and finish
 * this screen. Any other code only updates checkState.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.XLog;
import com.tencent.qrom.tms.appstore.R;

/**
 * 根据检测结果展示安装提示、下载按钮或进入清理页面
 */
class MobileManagerInstallHandler extends Handler {
    
    final MobileManagerInstallActivity activity;

    MobileManagerInstallHandler(MobileManagerInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // checkState keeps the last code received, including codes that match no branch below.
        activity.checkState = msg.what;
        switch (activity.checkState) {
            // -10: the app info could not be fetched from the server; showCheckResult gets true.
            case -10:
                MobileManagerInstallActivity.showCheckResult(activity, true);
                XLog.e("million", "get Tencent Mobile Manager[com.tencent.qqpimsecure] from server fail...");
                break;
            case -2:
            case -1:
                //提示安装
                activity.installPrompt.setAppModel(activity.appModel);
                activity.installPrompt.show(activity);
                if (activity.checkState == -1) {
                    XLog.w("million", "check Tencent Mobile Manager[com.tencent.qqpimsecure] from local : not installed...");
                } else {
                    XLog.w("million", "check Tencent Mobile Manager[com.tencent.qqpimsecure] from local : lower version...");
                }
                break;
            case 10:
                // 下载，更新
                MobileManagerInstallActivity.showCheckResult(activity, false);
                activity.downloadButton.setAppModel(activity.appModel);
                DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(activity.appModel);
                // Built from the app id and source page id; the zero and empty arguments are
                // passed as given.
                StatInfo statInfo = new StatInfo(activity.appModel.appId, activity.getSourcePageId(), 0, "", 0);
                // Same stale-record handling as the click listener: a changed model deletes the
                // old download so a new DownloadInfo is created.
                if (info != null && info.isChanged(activity.appModel)) {
                    DownloadManager.getInstance().deleteDownload(info.downloadTicket);
                    info = null;
                }
                if (info == null) {
                    info = DownloadInfo.create(activity.appModel, statInfo);
                }
                info.updateStatInfo(activity.getPageId(), statInfo);
                AppConst.AppState state = AppStateHelper.computeDownloadState(info, true, false);
                // Only the label is set here. DOWNLOADED reads as install, and DOWNLOAD, UPDATE
                // and ILLEGAL take the activity's download text. Any other state keeps the
                // button's current text.
                if (state == AppConst.AppState.DOWNLOADED) {
                    activity.downloadButton.setButtonText(activity.context.getResources().getString(R.string.appbutton_install));
                } else if (state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.UPDATE || state == AppConst.AppState.ILLEGAL) {
                    activity.downloadButton.setButtonText(MobileManagerInstallActivity.getDownloadButtonText(activity, activity.appModel));
                }
                // A new listener is attached on each code-10 message and replaces the previous
                // one.
                activity.downloadButton.setOnClickListener(new MobileManagerDownloadClickListener(this));
                break;
            case 20:
            case 21:
                Intent clearIntent = new Intent(activity, MobileRubbishClearActivity.class);
                // This page's id travels to the clean page as preActivityTagName.
                clearIntent.putExtra("preActivityTagName", activity.getPageId());
                activity.startActivity(clearIntent);
                // finish follows startActivity, so this screen is closed once the clean page is
                // launched.
                activity.finish();
                break;
        }
    }

}
