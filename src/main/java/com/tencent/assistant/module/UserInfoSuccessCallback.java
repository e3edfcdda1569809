/*
 * Reports a successful user info reply: dispatch passes the request id, the stored request cast to
 * GetUserInfoRequest and the response to UserInfoListener.onSuccess. It is posted after the retry
 * count is reset, and handleResult's argument must be a UserInfoListener, or the cast fails.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoSuccessCallback implements AppEvent
{
    final UserInfoManager owner;
    final int requestId;
    final JceStruct request;
    final GetUserInfoResponse response;

    UserInfoSuccessCallback(UserInfoManager manager, int requestId, JceStruct request, GetUserInfoResponse response)
    {
        owner = manager;
        this.requestId = requestId;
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
        listener.onSuccess(requestId, (GetUserInfoRequest)request, response);
    }
}
