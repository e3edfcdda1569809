/*
 * Reports a homepage reply that reached the list. dispatch sends the request id, error 0 and the
 * refresh flag, plus only this page's items, not the whole list. It reads hasMore, contextData and
 * top items from the manager as they are when it runs.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.HomepageListener;

import java.util.ArrayList;

class HomepageRefreshCallback implements AppEvent
{
    final HomepageManager owner;
    final int requestId;
    final boolean isRefresh;
    final ArrayList items;

    HomepageRefreshCallback(HomepageManager owner, int requestId, boolean isRefresh, ArrayList items)
    {
        this.owner = owner;
        this.requestId = requestId;
        this.isRefresh = isRefresh;
        this.items = items;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((HomepageListener)listener);
    }

    public void dispatch(HomepageListener listener)
    {
        listener.onResult(requestId, 0, owner.hasMore, owner.contextData, isRefresh, owner.topItems, items);
    }
}
