/*
 * Loads a subject's card list page by page and keeps the pages it has seen. sendRequest starts
 * over from the first page and cancels any pending request, while requestNextPage continues with
 * the cookie from the last response; both build the request in sendSubjectRequest. On success the
 * response replaces or extends items and updates hasMore, the version and the cookie, then
 * listeners get an AppGroupSuccessNotifier. On failure they get an AppGroupFailNotifier. The
 * subject type and id come only from the two-argument constructor, and reset sets them back to -1
 * and null.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetSubjectRequest;
import com.tencent.assistant.protocol.jce.GetSubjectResponse;

import java.util.ArrayList;
import java.util.List;

public class AppGroupManager extends BaseCallbackEngine {
    
    /**
     * Card items gathered across pages; cleared only when a response counts as a first page.
     */
    private List items;
    private boolean hasMore;
    private TopicModel subjectInfo;
    
    /**
     * Paging context from the last successful response, sent back as contextData to get the
     * following page; null means the next request asks for the first page.
     */
    private byte[] cookie = null;    
    /**
     * Version of the last response; a changed version makes even a cookie-driven page count as a
     * first page.
     */
    private long lastVersion = -1;
    /**
     * Id of the latest request, which sendRequest cancels before sending a new one; -1 means none
     * yet.
     */
    private int requestId = -1;
    
    // subject info to fetch.
    private int subjectType = -1;
    private String subjectId = null;
    
    
    public AppGroupManager() {
        
        hasMore = false;
        items = new ArrayList();
        subjectInfo = new TopicModel(); 
    }
    
    public AppGroupManager(int type, String id) {
        
        this();
        this.subjectType = type;
        this.subjectId = id;
    }
    
    public int sendRequest() {
        
        // Cancels the previous request so only the newest is pending. The cookie is cleared, so
        // the request asks for the first page again.
        if (requestId > 0)
            cancel(requestId);
        cookie = null;
        
        requestId = sendSubjectRequest();
        return requestId;
    }
    
    public int requestNextPage() { 
        
        // Without a cookie there is no next page to ask for, so nothing is sent and -1 is
        // returned.
        if (cookie == null || cookie.length == 0)   return -1;
        
        requestId = sendSubjectRequest();
        return requestId;
    }

    private int sendSubjectRequest() {
        
        GetSubjectRequest request = new GetSubjectRequest();
        
        request.subjectType = subjectType;
        request.subjectId = subjectId;
        // Each page asks for 10 items.
        request.pageSize = 10;
        request.contextData = cookie;
        
        return sendRequest(request);
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        
        GetSubjectRequest req = (GetSubjectRequest) request;
        GetSubjectResponse resp = (GetSubjectResponse) response;
        
        // A page counts as first when the request had no cookie, or when the server's version
        // differs from the one held, so items of different versions are not mixed. Example: with
        // lastVersion 5, a response of version 6 to a cookie request clears items before adding.
        boolean isFirstPage = (req.contextData == null || req.contextData.length == 0) ||
                (resp.version != lastVersion); 
        
        hasMore = (resp.hasNext == 1);
        ArrayList cardItems = AppStateHelper.convertCardItems(resp.cardList);
        
        lastVersion = resp.version;
        subjectInfo.setLastVersion(lastVersion);
        // Stored for the next page request; an empty or null value makes requestNextPage a no-op.
        cookie = resp.contextData;        
        
        if (isFirstPage)
            items.clear();
        
        items.addAll(cardItems);
        
        // This local AppGroupInfo shadows the TopicModel field. It keeps its initial values when
        // the response has no group info, and it is what listeners receive.
        AppGroupInfo subjectInfo = new AppGroupInfo();
        if (resp.groupInfo != null) {
            AppGroup group = resp.groupInfo;
            subjectInfo.setId(group.id);
            subjectInfo.setName(group.name);
            subjectInfo.setDescription(group.description);
            subjectInfo.setType(group.type);
            subjectInfo.setShowType(group.showType);
            subjectInfo.setBannerUrl(group.bannerUrl);
            if (group.extraData != null) {
            	subjectInfo.setExtraData(group.extraData);
            }
            
        }
        
        // Listeners get only this page's cardItems; getItems returns the whole accumulated list.
        notifyListeners(new AppGroupSuccessNotifier(this, requestId, isFirstPage, cardItems, subjectInfo));
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        
        GetSubjectRequest req = (GetSubjectRequest) request;
        
        // A failure has no response version to compare, so the cookie alone decides whether it was
        // a first page.
        boolean isFirstPage = req.contextData == null || req.contextData.length == 0;
        notifyListeners(new AppGroupFailNotifier(this, requestId, errorCode, isFirstPage));
    }
    
    public List getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Refreshes the model with the current version and the live items list before returning it.
     */
    public TopicModel getSubjectInfo() {
        
        subjectInfo.setLastVersion(lastVersion);
        subjectInfo.setItems(getItems());
        return subjectInfo;
    }
    
    /**
     * Items, the cookie and subjectInfo are kept as they are; only the flags, version, request id
     * and subject target are reset.
     */
    public void reset() {
        
        hasMore = false;
        lastVersion = -1;
        requestId = -1;
        
        subjectType = -1;
        subjectId = null;
    }
}
