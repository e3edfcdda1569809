/*
 * Fetches a page of an app's comments and reports it together with its request id. loadComments
 * sends a GetCommentListRequest asking for PAGE_SIZE entries. Success and failure both go through
 * notifyLoaded, so a listener always gets the same three values: seq, a code and a list.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetCommentListCallback;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;

import java.util.ArrayList;

/**
 * An app's comments: GetCommentListRequest fetches the latest page, and the result goes to the registered
 * GetCommentListCallback.
 */
public class CommentListEngine extends BaseCallbackEngine {

    static final int PAGE_SIZE = 20;

    /** Fetches the comments of appId; returns the request id. */
    public int loadComments(long appId, long apkId) {
        GetCommentListRequest request = new GetCommentListRequest();
        request.appId = appId;
        request.apkId = apkId;
        request.pageSize = PAGE_SIZE;
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetCommentListResponse rsp = (GetCommentListResponse) response;
        // A nonzero ret is passed on as the error code with a null list. Only ret 0 hands on the
        // response's commentList, so listeners can check the code before using the list.
        notifyLoaded(seq, rsp.ret, rsp.ret == 0 ? rsp.commentList : null);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // On a failed request the client's errorCode takes the place of ret, so one callback
        // covers both server-side and transport errors.
        notifyLoaded(seq, errorCode, null);
    }

    private void notifyLoaded(final int seq, final int errorCode, final ArrayList comments) {
        // Every listener is cast to GetCommentListCallback, so registering any other type throws
        // ClassCastException when the event is delivered.
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((GetCommentListCallback) listener).onCommentListLoaded(seq, errorCode, comments);
            }
        });
    }
}
