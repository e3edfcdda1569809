/*
 * Carries a feedback reply to a FeedbackListener; handleResult casts its argument, so it must be a
 * FeedbackListener.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.FeedbackListener;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;

class FeedbackSuccessCallback implements AppEvent
{
    final FeedbackManager owner;
    final PostFeedbackResponse response;

    FeedbackSuccessCallback(FeedbackManager owner, PostFeedbackResponse response)
    {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((FeedbackListener)listener);
    }

    public void dispatch(FeedbackListener listener)
    {
        // The first argument is always 0 here; only the response's result varies.
        listener.onResult(0, response.getResult());
    }
}
