package com.tencent.assistant.module;

import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;

import java.util.ArrayList;

/**
 * Fills the prefetch from the saved response for the same context when its revision equals
 * cacheVersion. Otherwise, or when loadHomepage has adopted the prefetch meanwhile, it sends the
 * request under the id reserved in load, which the holder (or loadHomepage's caller) already has.
 */
class HomepageCacheLoadTask implements Runnable
{
    final HomepageCacheHolder holder;
    final int requestId;
    final byte requestData[];

    HomepageCacheLoadTask(HomepageCacheHolder holder)
    {
        this.holder = holder;
        requestId = holder.requestId;
        requestData = holder.requestData;
    }

    @Override
    public void run()
    {
        GetHomepageResponse resp = ServerConfigManager.getInstance().getHomepageCache(requestData);
        if(resp == null || resp.getCardList() == null || resp.getCardList().size() == 0 || resp.getRevision() != holder.cacheVersion
            || holder.requestId != requestId)
        {
            holder.owner.sendHomepageRequest(requestId, requestData);
        } else
        {
            ArrayList items = AppStateHelper.convertCardItems(resp.cardList);
            boolean hasMore = 1 == resp.hasNext;
            byte contextData[] = resp.contextData;
            holder.store(resp.revision, items, hasMore, contextData);
        }
    }
}
