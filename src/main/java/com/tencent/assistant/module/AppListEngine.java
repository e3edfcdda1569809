package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

import java.util.List;

/**
 * Fetches app lists page by page by category, tag and sort order (GetAppListRequest); each page's apps (SimpleAppModel)
 * go to the registered ViewDataCallback.
 */
public class AppListEngine extends BaseCallbackEngine {

    /** Category: all, or software (not games); any other value is a category id (-2 for games). */
    public static final long CATEGORY_ALL = 0;
    public static final long CATEGORY_SOFTWARE = -1;
    /** Sort order: by rank, or by download count. */
    public static final int SORT_RANK = 1;
    public static final int SORT_DOWNLOAD = 2;
    private static final int PAGE_SIZE = 20;

    private long categoryId;
    private final int sortType;
    private long tagId;
    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /**
     * All of this engine's requests use this id: once a new request is sent, the results of older requests not yet back
     * are discarded.
     */
    private int seq = -1;

    public AppListEngine(long categoryId, int sortType) {
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    /** Later requests only want apps with this tag; 0 for no limit. */
    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    /** Fetches from the first page. */
    public int refresh() {
        return request(categoryId, tagId, null);
    }

    /** Fetches the next page; sends nothing and returns -1 when there is none. */
    public int getNextPage() {
        return hasNext ? request(categoryId, tagId, nextContext) : -1;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /** Fetches one page of category categoryId and tag tagId; a null contextData means the first page. */
    public int request(long categoryId, long tagId, byte[] contextData) {
        this.categoryId = categoryId;
        this.tagId = tagId;
        GetAppListRequest request = new GetAppListRequest();
        request.categoryId = categoryId;
        request.sortType = sortType;
        request.tagId = tagId;
        request.pageSize = PAGE_SIZE;
        request.contextData = contextData;
        seq = sendRequest(seq, request);
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAppListResponse r = (GetAppListResponse) response;
        hasNext = r.hasNext == 1;
        nextContext = r.contextData;
        notify(seq, 0, ((GetAppListRequest) request).contextData == null, AppStateHelper.convertCardItems(r.cardList));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, ((GetAppListRequest) request).contextData == null, null);
    }

    private void notify(final int seq, final int errorCode, final boolean isFirstPage, final List data) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((ViewDataCallback) listener).onDataLoaded(seq, errorCode, isFirstPage, data, null);
            }
        });
    }
}
