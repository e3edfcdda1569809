/*
 * Runnable behind the update-all confirm button. It logs the confirm click with the check-box
 * state and starts updating all apps on the list view. If the recommendation box was shown and
 * checked, it also fetches the recommended app: directly when the list view already holds
 * recommendApp, and otherwise by requesting its simple detail.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailManager;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.st.StatisticsEvent;
import com.tencent.assistant.utils.MessageSender;

class UpdateAllDownloadTask implements Runnable {

    final UpdateAllConfirmDialog confirmDialog;

    UpdateAllDownloadTask(UpdateAllConfirmDialog updateAllConfirmDialog) {
        this.confirmDialog = updateAllConfirmDialog;
    }

    public void run() {
        String updLog = null;
        if (!(this.confirmDialog.extraView == null || this.confirmDialog.clickListener.updateListView.selectCheck == null)) {
            if (this.confirmDialog.clickListener.updateListView.selectCheck.isChecked()) {
                updLog = "1";
            } else {
                updLog = "0";
            }
        }
        MessageSender.send(StatCodeMapper.MSG_STATISTICS, new StatisticsEvent(204001, 201001, "03_001", 200, updLog));
        // startUpdateAll runs whatever the check box says; the box only adds the recommended
        // download.
        this.confirmDialog.clickListener.updateListView.startUpdateAll();
        if (this.confirmDialog.extraView != null && this.confirmDialog.clickListener.updateListView.selectCheck != null && this.confirmDialog.clickListener.updateListView.selectCheck.isChecked()) {
            if (this.confirmDialog.clickListener.updateListView.recommendApp != null) {
                this.confirmDialog.clickListener.updateListView.downloadRecommendApp();
                return;
            }
            // Without a cached recommendApp, a minimal model is filled from the advice's wanted
            // app id, package name and channel, and the list view is registered on the detail
            // manager.
            AppDetailManager detailManager = new AppDetailManager();
            SimpleAppModel model = new SimpleAppModel();
            model.appId = this.confirmDialog.advice.wantRecAppId;
            model.packageName = this.confirmDialog.advice.wantRecPackageName;
            model.channelId = this.confirmDialog.advice.wantRecChannel;
            detailManager.requestAppSimpleDetail(model);
            detailManager.register(this.confirmDialog.clickListener.updateListView);
        }
    }
}
