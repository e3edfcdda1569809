package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.FeedbackListener;

/**
 * Failure report for a feedback submission: the error code, with result -1 since no response came.
 */
class FeedbackErrorCallback implements AppEvent
{
    final FeedbackManager owner;
    final int errorCode;

    FeedbackErrorCallback(FeedbackManager owner, int errorCode)
    {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((FeedbackListener)listener);
    }

    public void dispatch(FeedbackListener listener)
    {
        listener.onResult(errorCode, -1);
    }
}
