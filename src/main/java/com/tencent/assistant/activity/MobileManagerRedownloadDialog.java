/*
 * Button callbacks for the redownload dialog, tied to one DownloadInfo. The left button deletes
 * the download by ticket, passing false as the second argument. The right button clears extraData,
 * restarts the download and shows a toast, while cancel does nothing.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * 下载提示对话框的按钮回调
 */
class MobileManagerRedownloadDialog extends DialogConfig {
    
    final MobileManagerInstallActivity installActivity;
    final DownloadInfo task;

    MobileManagerRedownloadDialog(MobileManagerInstallActivity installActivity,
            DownloadInfo task) {
        this.installActivity = installActivity;
        this.task = task;
    }

    @Override
    public void onLeftBtnClick() {
        // 取消下载
        DownloadManager.getInstance().deleteDownload(task.downloadTicket, false);
    }

    @Override
    public void onRightBtnClick() {
        // 继续下载
        task.extraData = null;
        // extraData was cleared just before, so the restarted task no longer carries the old
        // value.
        DownloadActions.startDownload(task);
        Toast.makeText(installActivity.context, installActivity.context.getResources().getString(R.string.down_add_tips),
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }

}
