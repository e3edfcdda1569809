package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * Receives the outcome of a single app detail request.
 */
public interface GetAppInfoCallback {

    void onGetAppInfoSuccess(int requestId, int errorCode, AppSimpleDetail detail);

    void onGetAppInfoFail(int requestId, int errorCode);
}
