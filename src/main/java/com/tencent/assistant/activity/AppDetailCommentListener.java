/*
 * Passes a comment result to the activity's comment view, always with the INSTALLED state and the
 * comment version code and name stored on the activity.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.CommentDetailView;

class AppDetailCommentListener implements CommentDetailView.CommentSucceedListener {
    final AppDetailActivity activity;

    AppDetailCommentListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onCommentSucceed(boolean succeed) {
        this.activity.commentView.updateCommentState(succeed, AppConst.AppState.INSTALLED, this.activity.commentVersionCode, this.activity.commentVersionName);
    }
}
