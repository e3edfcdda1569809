package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetCommentListCallback;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;

import java.util.ArrayList;

/**
 * 一个应用的评论：GetCommentListRequest 拉最新的一页，结果交给注册的 GetCommentListCallback
 */
public class CommentListEngine extends BaseCallbackEngine {

    static final int PAGE_SIZE = 20;

    /** 拉 appId 的评论，返回请求号 */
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
        notifyLoaded(seq, rsp.ret, rsp.ret == 0 ? rsp.commentList : null);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyLoaded(seq, errorCode, null);
    }

    private void notifyLoaded(final int seq, final int errorCode, final ArrayList comments) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((GetCommentListCallback) listener).onCommentListLoaded(seq, errorCode, comments);
            }
        });
    }
}
