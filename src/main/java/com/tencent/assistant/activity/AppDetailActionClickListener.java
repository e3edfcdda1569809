/*
 * On click, the app detail is requested again through the activity's engine. The local-APK
 * request, with source, channel, version and extra, is used when a local APK exists; otherwise a
 * plain detail request with the source is used. The outcome either stops the loading state or
 * stores and shows the new detail.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.AppDetailResult;

class AppDetailActionClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    AppDetailActionClickListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    public void onClick(View view) {
        AppDetailResult result;
        if (this.activity.hasLocalApk()) {
            result = this.activity.appDetailEngine.requestWithLocalApk(this.activity.appModel, this.activity.localApkInfo, this.activity.requestSource, this.activity.requestChannel, this.activity.requestVersion, this.activity.requestExtra);
        } else {
            result = this.activity.appDetailEngine.requestDetail(this.activity.appModel, this.activity.requestSource);
        }
        // A result without a detail still updates requestSeq. A null result leaves the previous
        // seq in place. Both cases turn loading off and return.
        if (result == null || result.appDetail == null) {
            if (result != null) {
                this.activity.requestSeq = result.seq;
            }
            this.activity.updateLoadingState(false);
            return;
        }
        this.activity.requestSeq = result.seq;
        this.activity.appDetail = result.appDetail;
        // The detail is stored before refreshDetail runs, so the refresh reads the new value.
        this.activity.refreshDetail();
        // The load state is set to loaded only after the detail has been refreshed.
        this.activity.loadState = AppDetailActivity.LOAD_STATE_LOADED;
    }
}
