package com.tencent.assistant.module;

import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;

import java.util.ArrayList;

/**
 * Fills the prefetch from the saved response for the same context when its revision equals
 * cacheVersion. Otherwise it sends the request and replaces the id reserved in load.
 */
class HomepageCacheLoadTask implements Runnable
{
    final HomepageCacheHolder holder;

    HomepageCacheLoadTask(HomepageCacheHolder homepagecacheholder)
    {
        holder = homepagecacheholder;
    }

    @Override
    public void run()
    {
        GetHomepageResponse resp = ServerConfigManager.getInstance().getHomepageCache(holder.requestData);
        if(resp == null || resp.getCardList() == null || resp.getCardList().size() == 0 || resp.getRevision() != holder.cacheVersion)
        {
            holder.requestId = holder.owner.sendHomepageRequest(holder.requestData);
        } else
        {
            ArrayList items = AppStateHelper.convertCardItems(resp.cardList);
            boolean hasMore = 1 == resp.hasNext;
            byte contextData[] = resp.contextData;
            holder.store(resp.revision, items, hasMore, contextData);
        }
    }
}
