/*
 * Reports a failed refresh when no usable saved homepage exists. dispatch takes the request id and
 * error code from the fallback task, reads hasMore and contextData from the manager at dispatch
 * time, and sends refresh flag true with null top items and items.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.HomepageListener;

class HomepageRefreshFailedCallback implements AppEvent
{
    final HomepageFallbackTask task;

    HomepageRefreshFailedCallback(HomepageFallbackTask task)
    {
        this.task = task;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((HomepageListener)listener);
    }

    public void dispatch(HomepageListener listener)
    {
        listener.onResult(task.requestId, task.errorCode, task.owner.hasMore, task.owner.contextData, true, null, null);
    }
}
