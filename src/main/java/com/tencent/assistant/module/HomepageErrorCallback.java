/*
 * Reports a failed next-page request (non-empty context). dispatch sends the request id and error
 * code, the manager's current hasMore and contextData, refresh flag false, and null for both top
 * items and items.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.HomepageListener;

class HomepageErrorCallback implements AppEvent
{
    final HomepageManager owner;
    final int requestId;
    final int errorCode;

    HomepageErrorCallback(HomepageManager owner, int requestId, int errorCode)
    {
        this.owner = owner;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((HomepageListener)listener);
    }

    public void dispatch(HomepageListener listener)
    {
        listener.onResult(requestId, errorCode, owner.hasMore, owner.contextData, false, null, null);
    }
}
