/*
 * Holds one prefetched next page of the homepage. load reserves a request id and starts a
 * background task that fills the holder from the saved reply or sends a request under that id;
 * store or markLoaded end the loading state. HomepageManager routes replies whose id equals
 * requestId here instead of into its list, and loadHomepage later adopts the stored items when
 * given the same context array.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

class HomepageCacheHolder
{
    final HomepageManager owner;

    // 0: idle, 1: loading, 2: loaded
    private int state;

    /**
     * -1 while nothing is reserved; the manager and the load task compare reply ids against it.
     */
    int requestId;

    /**
     * Survives reset. It is compared with the manager's revision and with the revision of a saved
     * response.
     */
    long cacheVersion;

    private boolean hasMore;

    /**
     * Kept by reference; loadHomepage matches it by identity (==), not by content.
     */
    byte requestData[];

    private byte contextData[];

    private ArrayList items;

    HomepageCacheHolder(HomepageManager owner)
    {
        this.owner = owner;
        state = 0;
        requestId = -1;
        cacheVersion = -1L;
        hasMore = false;
        requestData = null;
        contextData = null;
        items = null;
    }

    public void load(byte data[])
    {
        // Null or empty context means there is no next page, so nothing is prefetched and the
        // current state is left alone.
        if(data == null || data.length == 0)
        {
            return;
        } else
        {
            // Drops any earlier prefetch but keeps cacheVersion, which the load task compares with
            // the saved reply's revision.
            reset();
            state = 1;
            requestData = data;
            // reserve an id for the prefetch; the task fills it from cache or sends the request
            // under this id
            requestId = owner.nextRequestId();
            TemporaryThreadManager.get().start(new HomepageCacheLoadTask(this));
            return;
        }
    }

    public void reset()
    {
        state = 0;
        requestId = -1;
        requestData = null;
        contextData = null;
        hasMore = false;
        items = null;
    }

    public int getRequestId()
    {
        return requestId;
    }

    public long getCacheVersion()
    {
        return cacheVersion;
    }

    public boolean isLoading()
    {
        return 1 == state;
    }

    public byte[] getRequestData()
    {
        return requestData;
    }

    public byte[] getContextData()
    {
        return contextData;
    }

    public boolean hasMoreData()
    {
        return hasMore;
    }

    public ArrayList getItems()
    {
        return items;
    }

    public void store(long newVersion, ArrayList items, boolean hasMore, byte contextData[])
    {
        cacheVersion = newVersion;
        this.items = items;
        this.hasMore = hasMore;
        this.contextData = contextData;
        // Items may be null or empty here; loadHomepage then sends its own request instead of
        // adopting them.
        state = 2;
    }

    public void markLoaded()
    {
        state = 2;
    }
}
