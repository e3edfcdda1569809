package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppDetailModel;

/**
 * Receives the result of one app detail request (ModelLoader): the request id, 0 or the error
 * code, the detail (null on failure or for an unknown app) and the source the request was sent with.
 */
public interface GetAppDetailCallback {

    void onAppDetailLoaded(int seq, int errorCode, AppDetailModel model, int source);
}
