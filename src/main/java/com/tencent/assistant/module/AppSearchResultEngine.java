package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * App search: search(keyword) asks for the first page, searchNextPage() for the following one with the
 * server's paging context; pages become SimpleAppModels accumulated in searchResults and reach the
 * registered SearchListeners through SearchResultTask / SearchResultCallback / SearchFailedCallback.
 */
public class AppSearchResultEngine extends BaseEngine {
    private static final int PAGE_SIZE = 10;

    boolean hasNext = false;
    /** The server's paging context for the next page; null before the first page arrives. */
    byte[] searchContext = null;
    /** All pages of the current search so far (changed on the main thread). */
    final List searchResults = new ArrayList();
    private String keyword = "";
    private int seq = -1;

    /** Starts a new search; a page still pending for the previous one is dropped. Returns the request seq. */
    public int search(String keyword) {
        if (this.seq > 0) {
            cancel(this.seq);
        }
        this.keyword = keyword;
        this.searchContext = null;
        this.hasNext = false;
        int seq = sendSearchRequest();
        SearchSessionManager.getInstance().setSearchPreId(String.valueOf(seq));
        return seq;
    }

    /** Asks for the page after the last one received; -1 (nothing sent) when there is none. */
    public int searchNextPage() {
        if (!this.hasNext) {
            return -1;
        }
        if (this.seq > 0) {
            cancel(this.seq);
        }
        return sendSearchRequest();
    }

    private int sendSearchRequest() {
        SearchRequest request = new SearchRequest();
        request.keyword = this.keyword;
        request.pageSize = PAGE_SIZE;
        request.contextData = this.searchContext;
        this.seq = sendRequest(request);
        return this.seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // A request without context is a first page: it replaces the accumulated results.
        boolean isFirstPage = ((SearchRequest) request).contextData == null;
        SearchResponse searchResponse = (SearchResponse) response;
        ArrayList results = AppStateHelper.convertCardItems(searchResponse.cardList);
        this.hasNext = searchResponse.hasNext == 1;
        this.searchContext = searchResponse.contextData;
        runOnUiThread(new SearchResultTask(this, isFirstPage, results, seq, searchResponse, this.hasNext));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // Paging state stays as it was, so the same page can be asked for again.
        notifyListeners(new SearchFailedCallback(this, seq, errorCode, ((SearchRequest) request).contextData == null));
    }
}
