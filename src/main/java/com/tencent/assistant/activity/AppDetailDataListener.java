package com.tencent.assistant.activity;

import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.module.callback.GetAppDetailCallback;
import com.tencent.assistant.module.callback.GetCommentListCallback;
import com.tencent.assistant.module.callback.GetRelatedAppsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes detail, related-app and comment results to the activity.
 */
class AppDetailDataListener implements GetRelatedAppsCallback, GetAppDetailCallback, GetCommentListCallback {
    final AppDetailActivity activity;

    AppDetailDataListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onAppDetailLoaded(int i, int i2, AppDetailModel appDetailModel, int i3) {
        this.activity.handleAppDetail(i, i2, appDetailModel, i3);
    }

    @Override
    public void onRelatedAppsLoaded(int i, int i2, boolean z, List list, boolean z2, byte[] bArr) {
        // Bit 2 of loadFlags blocks related-app results.
        if ((this.activity.loadFlags & 2) == 0) {
            this.activity.handleRelatedApps(i, i2, z, list, z2, bArr);
        }
    }

    @Override
    public void onCommentListLoaded(int i, int i2, ArrayList arrayList) {
        // only the latest comment request is handled
        if (this.activity.commentSeq == i && (this.activity.loadFlags & 1) == 0) {
            this.activity.handleCommentList(i2, arrayList);
        }
    }
}
