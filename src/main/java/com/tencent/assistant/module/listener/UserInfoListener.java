/*
 * Two methods split success from failure; both echo the request id, request and response.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

/**
 * Receives the outcome of a user profile request.
 */
public interface UserInfoListener {

    void onSuccess(int requestId, GetUserInfoRequest request, GetUserInfoResponse response);

    /**
     * errorCode appears only on the failure path.
     */
    void onFailure(int requestId, int errorCode, GetUserInfoRequest request, GetUserInfoResponse response);
}
