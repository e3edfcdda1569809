package com.tencent.assistant.module.callback;

import java.util.ArrayList;

/**
 * Receives one page of an app's comments (CommentListEngine): the request id, 0 or the error code,
 * and the CommentDetail list (null on failure).
 */
public interface GetCommentListCallback {

    void onCommentListLoaded(int seq, int errorCode, ArrayList comments);
}
