/*
 * Sends a user's feedback text together with the client info, and turns the reply into events for
 * listeners. A new submit cancels an earlier request whose id is still held. A reply posts a
 * success event and, when its level is 1, switches the environment to "DEV"; an error posts an
 * event with its code.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.EnvironmentManager;
import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.PostFeedbackRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;
import com.tencent.assistant.utils.XLog;

/**
 * 处理意见反馈
 * 
 */
public class FeedbackManager extends BaseRequestManager
{
    /**
     * -1 until the first submit, then the id from sendRequest; only a positive id is cancelled.
     */
    private int feedbackRequestId;

    public FeedbackManager()
    {
        feedbackRequestId = -1;
    }

    /**
     * 提交意见反馈数据
     * @param msg 用户反馈的数据
     * 
     */
    public void submitFeedback(String msg)
    {
        if(feedbackRequestId > 0)
            cancelRequest(feedbackRequestId);
        PostFeedbackRequest request = new PostFeedbackRequest();
        request.content = msg;
        request.clientInfo = Global.getClientInfo();
        feedbackRequestId = sendRequest(request);
    }

    
    @Override
    protected void handleResponse(int requestId, JceStruct req, JceStruct rsp)
    {
        PostFeedbackResponse response = (PostFeedbackResponse)rsp;
        // The success event is posted before the level check, so listeners hear of it whatever the
        // level is.
        postEvent(new FeedbackSuccessCallback(this, response));
        XLog.d("Config", "******* post feedback level =" + response.level);
        if(response.level == 1L)
		{
        	EnvironmentManager.getInstance().setEnvironment("DEV");
		}
    }

    
    @Override
    protected void handleError(int requestId, int errorCode, JceStruct req, JceStruct rsp)
    {
        postEvent(new FeedbackErrorCallback(this, errorCode));
    }
}
