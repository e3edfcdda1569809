/*
 * One object receives three kinds of asynchronous result for the detail page: the app detail,
 * related apps and the comment list. It forwards each to the matching handler on
 * AppDetailActivity. Bits of activity.loadFlags gate two of them: the 2 bit blocks related apps
 * and the 1 bit blocks comments. App detail results are always forwarded.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.module.callback.GetAppDetailCallback;
import com.tencent.assistant.module.callback.GetCommentListCallback;
import com.tencent.assistant.module.callback.GetRelatedAppsCallback;

import java.util.ArrayList;
import java.util.List;

class AppDetailDataListener implements GetRelatedAppsCallback, GetAppDetailCallback, GetCommentListCallback {
    final AppDetailActivity activity;

    AppDetailDataListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onAppDetailLoaded(int seq, int errorCode, AppDetailModel model, int source) {
        this.activity.handleAppDetail(seq, errorCode, model, source);
    }

    @Override
    public void onRelatedAppsLoaded(int seq, int errorCode, boolean isFirstPage, List apps, boolean hasNext, byte[] contextData) {
        // Related apps are not matched against any sequence number, so any result arriving while
        // the bit is clear is handled.
        if ((this.activity.loadFlags & 2) == 0) {
            this.activity.handleRelatedApps(seq, errorCode, isFirstPage, apps, hasNext, contextData);
        }
    }

    @Override
    public void onCommentListLoaded(int seq, int errorCode, ArrayList comments) {
        // only the latest comment request is handled
        if (this.activity.commentSeq == seq && (this.activity.loadFlags & 1) == 0) {
            this.activity.handleCommentList(errorCode, comments);
        }
    }
}
