/*
 * Handles the update-all button of the update list. The click first checks the list's
 * UpdateAllType: when everything is already downloading or already updated, it only shows a toast.
 * Otherwise, if AppStateHelper has update models, it builds an UpdateAllConfirmDialog and shows
 * it, with an optional extra check box that offers a recommended download. The dialog's buttons
 * carry on in UpdateAllConfirmDialog and UpdateAllDownloadTask, which read the extraView and
 * selectCheck that this class stores on the UpdateListView. The other getters supply the slot id,
 * action id, extra data and recommend id, built from the current update models.
 */
package com.tencent.assistant.component;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.DownloadAdviceMatcher;
import com.tencent.assistant.manager.RecommendDownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.st.StatisticsEvent;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.qrom.tms.appstore.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UpdateAllClickListener extends OnTMAParamClickListener {

    final UpdateListView updateListView;

    UpdateAllClickListener(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public void onTMAClick(View view) {
        UpdateListView.UpdateAllType type = this.updateListView.getUpdateAllType();
        if (type == UpdateListView.UpdateAllType.ALLDOWNLOADING) {
            Toast.makeText(this.updateListView.context, R.string.toast_all_updating, Toast.LENGTH_SHORT).show();
        } else if (type == UpdateListView.UpdateAllType.ALLUPDATED) {
            Toast.makeText(this.updateListView.context, R.string.toast_all_updated, Toast.LENGTH_SHORT).show();
        } else if (AppStateHelper.getUpdateModels() != null) {
            DownloadAdviceMatcher advice = RecommendDownloadManager.getInstance().getDefaultAdvice();
            // The extra view is used only when a default advice exists and its tryShow returns
            // true. Advice may still be non-null when tryShow fails, and it is passed to the
            // dialog either way.
            boolean isValid = advice != null && advice.tryShow();
            if (isValid) {
                this.updateListView.extraView = this.updateListView.inflater.inflate(R.layout.updatelist_updateall_extra, null);
                if (this.updateListView.extraView.findViewById(R.id.select_check) != null) {
                    // The check box starts checked only when intervalSeconds is exactly 1. Its
                    // label is the advice's tips text.
                    boolean defaultChecked = advice.intervalSeconds == 1;
                    this.updateListView.selectCheck = (CheckBox) this.updateListView.extraView.findViewById(R.id.select_check);
                    this.updateListView.selectCheck.setChecked(defaultChecked);
                    this.updateListView.selectCheck.setText(advice.tips);
                }
            } else {
                // extraView must be cleared here because the dialog and the download task test it
                // for null to decide whether a check box was shown.
                this.updateListView.extraView = null;
            }
            UpdateAllConfirmDialog dialog = new UpdateAllConfirmDialog(this, advice, type);
            dialog.showTitle = true;
            dialog.title = AstApp.getInstance().getString(R.string.dialog_updatelist_updateall_title);
            dialog.showConfirmText = true;
            dialog.rightButtonText = AstApp.getInstance().getString(R.string.dialog_updateall_enter);
            dialog.extraView = this.updateListView.extraView;
            Dialog dl = DialogFactory.createDialog(dialog);
            // The statistics event is sent only when DialogFactory actually returns a dialog to
            // show.
            if (dl != null) {
                MessageSender.send(StatCodeMapper.MSG_STATISTICS, new StatisticsEvent(204001, 201001, "-1", 100, null));
                dl.show();
            }
        }
    }

    public String getSlotId() {
        return "07_001";
    }

    public int getActionId() {
        return 906;
    }

    /**
     * Joins appId_apkId for each non-null update model, separated by '|' with no leading
     * separator. For example, models (12, 34) and (56, 78) give 12_34|56_78. A null or empty list
     * gives an empty string, stored under the tma_st_extradata key.
     */
    public Map getExtraData() {
        Map extraData = new HashMap();
        String appArray = "";
        List<SimpleAppModel> updateApps = AppStateHelper.getUpdateModels();
        if (updateApps != null) {
            for (int i = 0; i < updateApps.size(); i++) {
                SimpleAppModel model = updateApps.get(i);
                if (model != null) {
                    if (appArray.length() > 0) {
                        appArray = appArray + "|";
                    }
                    appArray = appArray + model.appId + '_' + model.apkId;
                }
            }
        }
        extraData.put("tma_st_extradata", appArray);
        return extraData;
    }

    /**
     * Returns the first update model's recommendId, or null when the list is null, empty, or
     * starts with a null model.
     */
    public byte[] getRecommendId() {
        SimpleAppModel model;
        List<SimpleAppModel> modelList = AppStateHelper.getUpdateModels();
        if (modelList != null && modelList.size() > 0 && (model = modelList.get(0)) != null) {
            return model.recommendId;
        }
        return null;
    }
}
