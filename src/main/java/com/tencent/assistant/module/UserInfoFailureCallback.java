/*
 * Reports a user info request that failed with no retry left or allowed. dispatch casts the stored
 * request and response to the user info types and passes them with the request id and error code
 * to UserInfoListener.onFailure. handleResult's argument must be a UserInfoListener, or the cast
 * fails.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoFailureCallback implements AppEvent
{
    final UserInfoManager owner;
    final int requestId;
    final int errorCode;
    final JceStruct request;
    final JceStruct response;

    UserInfoFailureCallback(UserInfoManager manager, int requestId, int errorCode, JceStruct request, JceStruct response)
    {
        owner = manager;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.request = request;
        this.response = response;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((UserInfoListener)listener);
    }

    public void dispatch(UserInfoListener listener)
    {
        listener.onFailure(requestId, errorCode, (GetUserInfoRequest)request, (GetUserInfoResponse)response);
    }
}
