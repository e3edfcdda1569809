/*
 * Posts one comment and reports only whether it was stored. sendComment fills a CommentAppRequest
 * and returns the request id. Both the success and the failure path end in notifySucceed, which
 * turns the outcome into one boolean for every listener. The listener gets no request id, so
 * results of overlapping sendComment calls cannot be told apart.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;

/**
 * Posts a comment: CommentAppRequest; the result (true when the server stored it) goes to the registered
 * CommentDetailView.CommentSucceedListener.
 */
public class CommentEngine extends BaseCallbackEngine {

    public int sendComment(CommentDetail comment, long appId, long apkId, String packageName) {
        CommentAppRequest request = new CommentAppRequest();
        request.comment = comment;
        request.appId = appId;
        request.apkId = apkId;
        request.packageName = packageName;
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // Only ret 0 counts as stored; a reply with any other ret reports false, the same as a
        // failed request.
        notifySucceed(((CommentAppResponse) response).ret == 0);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifySucceed(false);
    }

    private void notifySucceed(final boolean succeed) {
        // Every registered listener is cast to CommentSucceedListener, so a listener of any other
        // type throws ClassCastException when the event is delivered.
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((CommentDetailView.CommentSucceedListener) listener).onCommentSucceed(succeed);
            }
        });
    }
}
