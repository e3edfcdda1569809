/*
 * Shows the homepage restored from the saved reply after a refresh failed. dispatch sends request
 * id -1, the failed refresh's error code and the refresh flag true, and reads hasMore, contextData
 * and topItems from the manager when it runs, not when posted.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.HomepageListener;

import java.util.ArrayList;

class HomepageCacheCallback implements AppEvent
{
    final HomepageManager owner;
    final int errorCode;
    final ArrayList items;

    HomepageCacheCallback(HomepageManager owner, int errorCode, ArrayList items)
    {
        this.owner = owner;
        this.errorCode = errorCode;
        this.items = items;
    }

    @Override
    public void handleResult(Object listener)
    {
        dispatch((HomepageListener)listener);
    }

    public void dispatch(HomepageListener listener)
    {
        listener.onResult(-1, errorCode, owner.hasMore, owner.contextData, true, owner.topItems, items);
    }
}
