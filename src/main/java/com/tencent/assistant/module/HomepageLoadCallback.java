/*
 * Reports a next page taken from the prefetch: dispatch sends the prefetch's request id, error 0,
 * refresh flag false, null top items and the adopted items, reading hasMore and contextData from
 * the manager at dispatch time.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.HomepageListener;

import java.util.ArrayList;

class HomepageLoadCallback implements AppEvent
{
    final HomepageManager owner;
    final int requestId;
    final ArrayList items;

    HomepageLoadCallback(HomepageManager owner, int requestId, ArrayList items)
    {
        this.owner = owner;
        this.requestId = requestId;
        this.items = items;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((HomepageListener)listener);
    }

    public void dispatch(HomepageListener listener)
    {
        listener.onResult(requestId, 0, owner.hasMore, owner.contextData, false, null, items);
    }
}
