/*
 * Loads the logged-in user's profile one request at a time and retries some failures. A
 * UserInfoResponseHandler is registered on this manager at construction; it saves the profile on
 * success and clears it on failure. A network change starts a load when a user is logged in but no
 * profile is stored.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.manager.ApnListener;
import com.tencent.assistant.manager.ApnManager;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

public class UserInfoManager extends BaseRequestManager implements ApnListener
{
    UserInfoListener responseHandler;
    private static UserInfoManager instance = null;
    private int requestId;
    private int retryCount;
    /**
     * Guards retryCount, which loadUserInfo, handleResponse and handleError all change.
     */
    private Object lock;

    private UserInfoManager()
    {
        requestId = -1;
        lock = new Object();
        responseHandler = new UserInfoResponseHandler(this);
        register(responseHandler);
        ApnManager.getInstance().addListener(this);
    }

    public static synchronized UserInfoManager getInstance()
    {
        if(instance == null)
            instance = new UserInfoManager();
        return instance;
    }

    /**
     * Each explicit load starts with a fresh retry budget.
     */
    public int loadUserInfo()
    {
        resetRetryCount();
        return sendUserInfoRequest();
    }

    private int sendUserInfoRequest()
    {
        GetUserInfoRequest request = new GetUserInfoRequest();
        // The earlier request is cancelled, so only the newest id is held.
        if(requestId > 0)
            cancelRequest(requestId);
        requestId = sendRequest(request);
        return requestId;
    }

    private void resetRetryCount()
    {
        synchronized(lock)
        {
            retryCount = 0;
        }
    }

    private void incrementRetryCount()
    {
        synchronized(lock)
        {
            retryCount++;
        }
    }

    private boolean canRetry()
    {
        synchronized(lock)
        {
            // Counts 0 and 1 allow a retry, so one load sends at most three requests: the first
            // and two retries.
            return retryCount < 2;
        }
    }

    @Override
    protected void handleResponse(int requestId, JceStruct req, JceStruct rsp)
    {
        GetUserInfoResponse response = (GetUserInfoResponse)rsp;
        resetRetryCount();
        postEvent(new UserInfoSuccessCallback(this, requestId, req, response));
    }

    @Override
    protected void handleError(int requestId, int errorCode, JceStruct req, JceStruct rsp)
    {
        boolean hasError = true;
        // A retry needs a code LoginPrefs accepts, budget left, and a code other than -800 and
        // -801; the request is sent before the count rises.
        if(LoginPrefs.shouldRetry(errorCode) && canRetry() && errorCode != -801 && errorCode != -800)
        {
            sendUserInfoRequest();
            incrementRetryCount();
            hasError = false;
        }
        if(hasError)
        {
            // After a final failure the budget is reset, so the next load starts from zero.
            resetRetryCount();
            postEvent(new UserInfoFailureCallback(this, requestId, errorCode, req, rsp));
        }
    }

    @Override
    public void onApnChanged(APN newApn)
    {
        if(LoginProxy.getInstance().isLoggedIn() && !LoginPrefs.hasUserProfile())
            loadUserInfo();
    }

    @Override
    public void onApnSwitched(APN oldApn, APN newApn)
    {
        
    }

    @Override
    public void onApnLost(APN oldApn)
    {
    }
}
