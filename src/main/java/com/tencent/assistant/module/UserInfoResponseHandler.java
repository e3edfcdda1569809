/*
 * Reacts to UserInfoManager's events. On success it saves a UserProfile built from the reply's
 * profile and nickname, then sends UI message 1087 carrying the profile and request id. On failure
 * it clears the saved profile and sends 1088 with the request id.
 */
package com.tencent.assistant.module;

import android.os.Message;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.login.model.UserProfile;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoResponseHandler implements UserInfoListener
{
    final UserInfoManager owner;

    UserInfoResponseHandler(UserInfoManager manager)
    {
        owner = manager;
    }

    @Override
    public void onSuccess(int requestId, GetUserInfoRequest request, GetUserInfoResponse response)
    {
        // Nothing is saved or sent when the request is null.
        if(request != null)
        {
            UserProfile userProfile = new UserProfile(response.profile, response.nickName);
            LoginPrefs.setUserProfile(userProfile);
            Message message = AstApp.getInstance().getEventHandler().obtainMessage();
            message.obj = userProfile;
            // arg1 carries the request id, which callers can match with loadUserInfo's return
            // value.
            message.arg1 = requestId;
            Log.d("UserInfoDebug", (new StringBuilder()).append("UI_EVENT_GET_USERINFO_SUCCESS---profile = ").append(userProfile.profile).append(" nickName = ").append(userProfile.nickName).toString());
            message.what = 1087;
            AstApp.getInstance().getEventHandler().sendMessage(message);
        }
    }

    @Override
    public void onFailure(int requestId, int errorCode, GetUserInfoRequest request, GetUserInfoResponse response)
    {
        // With the profile cleared, onApnChanged sees none stored and loads again on the next
        // network change while logged in.
        LoginPrefs.setUserProfile(null);
        Message message = AstApp.getInstance().getEventHandler().obtainMessage();
        message.what = 1088;
        message.arg1 = requestId;
        Log.d("UserInfoDebug", (new StringBuilder()).append("UI_EVENT_GET_USERINFO_FAIL errorCode=").append(errorCode).toString());
        AstApp.getInstance().getEventHandler().sendMessage(message);
    }
}
