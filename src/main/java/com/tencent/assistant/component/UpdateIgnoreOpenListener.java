/*
 * Click handler that opens UpdateIgnoreListActivity from the update list, but only when
 * AppStateHelper.countIgnored is not zero. When the list view's context is a BaseActivity, its
 * page id goes along as the preActivityTagName extra.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.UpdateIgnoreListActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;

import java.util.List;

class UpdateIgnoreOpenListener extends OnTMAParamClickListener {

    final UpdateListView updateListView;

    UpdateIgnoreOpenListener(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public void onTMAClick(View view) {
        if (AppStateHelper.countIgnored() != 0) {
            Intent ignoreUpdIntent = new Intent(this.updateListView.context, UpdateIgnoreListActivity.class);
            // Other contexts start the activity without that extra.
            if (this.updateListView.context instanceof BaseActivity) {
                ignoreUpdIntent.putExtra("preActivityTagName", ((BaseActivity) this.updateListView.context).getPageId());
            }
            this.updateListView.context.startActivity(ignoreUpdIntent);
        }
    }

    public String getSlotId() {
        return "06_001";
    }

    /**
     * Same lookup as in UpdateAllClickListener: the first update model's recommendId, or null for
     * a null or empty list or a null first entry.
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
