/*
 * Keeps the homepage card list and fetches it in pages of 20: a refresh, sent with empty context
 * bytes, replaces the list and the top cards, while a request carrying the last page's context
 * bytes appends to the list. After a page that reports more, the next page is prefetched through
 * HomepageCacheHolder, and replies whose id matches the holder's are stored there, not in the
 * list. Every reply is saved through ServerConfigManager by its context bytes, and a failed
 * refresh falls back on the saved homepage. Outcomes reach listeners as posted events.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.ApnListener;
import com.tencent.assistant.manager.ApnManager;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.GetHomepageRequest;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.utils.NotificationUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

public class HomepageManager extends BaseRequestManager
    implements UIEventListener, ApnListener
{

    private long revision;
    /**
     * Cards shown so far: the last refresh's page plus each page appended after it.
     */
    private ArrayList homepageItems;
    /**
     * Set from the last page applied; the event classes read it directly when they dispatch.
     */
    boolean hasMore;
    byte contextData[];
    ArrayList topItems;
    private TopicModel pageModel;
    private HomepageCacheHolder cacheHolder;
    /**
     * Id of the refresh in flight, or -1; refresh returns it instead of sending a second request.
     */
    private int pendingRequestId;
    /**
     * Code of the last failed refresh, reset to 0 when a new refresh is sent.
     */
    private int errorCode;
    /**
     * Time of the last successful refresh in milliseconds; it stays 0 until one succeeds, so event
     * 1029 cannot refresh before that.
     */
    private long lastRefreshTime;
    /**
     * True until the first refresh reply or refresh error; the local APK notification is skipped
     * on that first one.
     */
    private boolean firstLoad;
    private static HomepageManager instance = null;

    private HomepageManager()
    {
        // The revision of the current list, -1 until a page is applied.
        revision = -1L;
        homepageItems = new ArrayList();
        hasMore = false;
        contextData = null;
        topItems = new ArrayList();
        pageModel = new TopicModel();
        cacheHolder = null;
        pendingRequestId = -1;
        errorCode = 0;
        lastRefreshTime = 0L;
        firstLoad = true;
        // Both 1029 and 1028 are registered, but handleUIEvent acts on 1029 alone.
        AstApp.getInstance().getEventController().addUIEventListener(1029, this);
        AstApp.getInstance().getEventController().addUIEventListener(1028, this);
        ApnManager.getInstance().addListener(this);
        cacheHolder = new HomepageCacheHolder(this);
    }

    /**
     * Copies the current list and revision into the shared model on each call.
     */
    public TopicModel getPageModel()
    {
        pageModel.setCardList(getHomepageItems());
        pageModel.setRevision(revision);
        return pageModel;
    }

    public ArrayList getHomepageItems()
    {
        return homepageItems;
    }

    public boolean hasItems()
    {
        return homepageItems != null && homepageItems.size() > 0;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public boolean isHasMore()
    {
        return hasMore;
    }

    public byte[] getContextData()
    {
        return contextData;
    }

    public ArrayList getTopItems()
    {
        return topItems;
    }

    public static synchronized HomepageManager getInstance()
    {
        if(instance == null)
            instance = new HomepageManager();
        return instance;
    }

    /**
     * A refresh already in flight is joined: its id comes back and nothing new is sent.
     */
    public synchronized int refresh()
    {
        int requestId = pendingRequestId;
        if(requestId > 0)
            return requestId;
        errorCode = 0;
        // Empty context bytes mark a refresh; handleResponse and handleError tell a refresh from a
        // next page by this length.
        requestId = sendHomepageRequest(new byte[0]);
        pendingRequestId = requestId;
        return requestId;
    }

    /**
     * Returns -1 for null or empty context. If the prefetch is still loading, the caller takes
     * over its reserved id. If this is the very array the prefetch used and it holds items, they
     * are appended when revisions agree, otherwise a refresh starts. In any other case a request
     * is sent directly.
     */
    public int loadHomepage(byte contextData[])
    {
        if(contextData == null || contextData.length == 0)
            return -1;
        int requestId = cacheHolder.getRequestId();
        if(cacheHolder.isLoading())
        {
            // reset sets the holder's id to -1, so the load task sees a mismatch and sends under
            // the reserved id, and the reply, no longer matching the holder, is appended to the
            // list.
            cacheHolder.reset();
        } else
        if(contextData == cacheHolder.getRequestData() && cacheHolder.getItems() != null && cacheHolder.getItems().size() != 0)
        {
            // The list was rebuilt after this page was prefetched, so the cached page is not
            // appended; a refresh is sent and its id returned.
            if(revision != cacheHolder.getCacheVersion())
            {
                requestId = refresh();
            } else
            {
                ArrayList items = cacheHolder.getItems();
                boolean hasMore = cacheHolder.hasMoreData();
                byte cacheContextData[] = cacheHolder.getContextData();
                this.hasMore = hasMore;
                this.contextData = cacheContextData;
                // Appended, not replaced, unlike a refresh.
                homepageItems.addAll(items);
                revision = cacheHolder.getCacheVersion();
                pageModel.setRevision(revision);
                postEvent(new HomepageLoadCallback(this, requestId, items));
                // Chains the next prefetch, so each page adopted from the cache starts loading the
                // one after it.
                if(this.hasMore)
                    cacheHolder.load(cacheContextData);
            }
        } else
        {
            requestId = sendHomepageRequest(contextData);
        }
        return requestId;
    }

    /**
     * Looks up the saved homepage with null context and applies it only if it has both cards and
     * top cards. It then replaces the list, top items, paging state and revision, posts
     * HomepageCacheCallback and prefetches the next page. It returns false otherwise, so the
     * caller reports the failure.
     */
    boolean applyResponse(int errorCode)
    {
        GetHomepageResponse resp = ServerConfigManager.getInstance().getHomepageCache(null);
        if(resp != null)
        {
            ArrayList topItemCards = resp.getTopCardList();
            ArrayList items = AppStateHelper.convertCardItems(resp.cardList);
            if(items != null && items.size() != 0 && topItemCards != null && topItemCards.size() != 0)
            {
                hasMore = 1 == resp.hasNext;
                contextData = resp.contextData;
                if(topItems == null)
                    topItems = new ArrayList();
                topItems.clear();
                topItems.addAll(topItemCards);
                if(homepageItems == null)
                    homepageItems = new ArrayList();
                homepageItems.clear();
                homepageItems.addAll(items);
                revision = resp.getRevision();
                pageModel.setRevision(revision);
                postEvent(new HomepageCacheCallback(this, errorCode, items));
                if(hasMore)
                    cacheHolder.load(contextData);
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a fresh id; the two-argument form lets the prefetch send under the id it reserved
     * earlier.
     */
    int sendHomepageRequest(byte contextData[])
    {
        return sendHomepageRequest(nextRequestId(), contextData);
    }

    int sendHomepageRequest(int requestId, byte contextData[])
    {
        GetHomepageRequest req = new GetHomepageRequest();
        req.pageSize = 20;
        req.contextData = contextData;
        return sendRequest(requestId, req);
    }

    /**
     * On a network change, refreshes only while nothing is shown; refresh itself ignores the call
     * if one is pending.
     */
    @Override
    public void onApnChanged(APN newApn)
    {
        if(homepageItems == null || homepageItems.size() == 0)
            refresh();
    }

    @Override
    public void onApnSwitched(APN oldApn, APN newApn)
    {
    	
    }

    @Override
    public void onApnLost(APN oldApn)
    {
        
    }

    @Override
    protected synchronized void handleResponse(int requestId, JceStruct req, JceStruct rsp)
    {
        // Cleared first, so the next refresh call sends again.
        if(requestId == pendingRequestId)
            pendingRequestId = -1;
        GetHomepageRequest request = (GetHomepageRequest)req;
        GetHomepageResponse response = (GetHomepageResponse)rsp;
        ArrayList items = AppStateHelper.convertCardItems(response.getCardList());
        byte[] contextData = response.contextData;
        boolean hasMore = 1 == response.hasNext;
        // Prefetch reply: stored in the holder and saved, but not shown; loadHomepage adopts it
        // later.
        if(requestId == cacheHolder.getRequestId())
        {
            cacheHolder.store(response.revision, items, hasMore, contextData);
            ServerConfigManager.getInstance().saveHomepageCache(request.contextData, response);
        } else
        {
            // Shown callers never send null context (refresh sends an empty array and loadHomepage
            // rejects null), so the length check is reached with a non-null array.
            boolean refresh = request.contextData.length == 0;
            this.hasMore = hasMore;
            revision = response.revision;
            pageModel.setRevision(revision);
            if(homepageItems == null)
                homepageItems = new ArrayList();
            // A refresh replaces the top cards, empties the list before the page is added, and
            // records the time for the interval check.
            if(refresh)
            {
                if(topItems == null)
                    topItems = new ArrayList();
                topItems.clear();
                topItems.addAll(response.getTopCardList());
                homepageItems.clear();
                lastRefreshTime = System.currentTimeMillis();
                SettingsManager.getInstance().setHomepageRefreshTime(lastRefreshTime);
            }
            // A null or empty page leaves the list as it was, yet hasMore, contextData and
            // revision still change.
            if(items != null && items.size() != 0)
                homepageItems.addAll(items);
            this.contextData = contextData;
            postEvent(new HomepageRefreshCallback(this, requestId, refresh, items));
            if(this.hasMore)
                cacheHolder.load(contextData);
            ServerConfigManager.getInstance().saveHomepageCache(request.contextData, response);
            // On each refresh after the first, a notification lists local APKs if there are any;
            // firstLoad turns false on the first refresh whether it succeeded or failed.
            if(refresh)
            {
                if(!firstLoad)
                {
                    List localApkList = LocalApkManager.getInstance().getLocalApkList();
                    if(localApkList != null && localApkList.size() > 0)
                        NotificationUtils.sendNotification(AstApp.getInstance(), false, 0x7d1, localApkList);
                }
                firstLoad = false;
            }
        }
    }

    @Override
    protected synchronized void handleError(int requestId, int errorCode, JceStruct req, JceStruct rsp)
    {
        if(requestId == pendingRequestId)
            pendingRequestId = -1;
        // A failed prefetch only ends loading, with items null, so loadHomepage sends its own
        // request later.
        if(requestId == cacheHolder.getRequestId())
        {
            cacheHolder.markLoaded();
        } else
        {
            GetHomepageRequest request = (GetHomepageRequest)req;
            boolean refresh = request.contextData.length == 0;
            // A failed refresh keeps its code and falls back on the saved homepage off this
            // thread; a failed next page posts an error event instead.
            if(refresh)
            {
                this.errorCode = errorCode;
                TemporaryThreadManager.get().start(new HomepageFallbackTask(this, errorCode, requestId));
                if(!firstLoad)
                {
                    List localApkList = LocalApkManager.getInstance().getLocalApkList();
                    if(localApkList != null && localApkList.size() > 0)
                        NotificationUtils.sendNotification(AstApp.getInstance(), false, 0x7d1, localApkList);
                }
                firstLoad = false;
            } else
            {
                postEvent(new HomepageErrorCallback(this, requestId, errorCode));
            }
        }
    }

    private long getRefreshInterval()
    {
        // The setting is in seconds, default 3600, so the interval is 3600 × 1000 = 3,600,000 ms.
        return (long)SettingsManager.getInstance().getInt("home_page_interval", 3600) * 1000L;
    }

    @Override
    public void handleUIEvent(Message msg)
    {
        switch(msg.what)
        {
			case 1029:
		    	// With the default interval, a refresh at time t and event 1029 at t + 3601 s
		    	// starts a new refresh; at t + 3599 s nothing happens.
		    	if(lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime) > getRefreshInterval()){
		    		refresh();
		    	}
		        break;
					
        }
    }
}
