package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;

import java.util.List;

/**
 * Fetches one author's apps (GetAuthorAppsRequest, by author id) page by page; each page's apps (SimpleAppModel) go to
 * the registered ViewDataCallback.
 */
public class AuthorAppsEngine extends BaseCallbackEngine {

    /** The author id of the app store itself (the publisher). */
    public static final long OWN_AUTHOR_ID = 1;
    private static final int PAGE_SIZE = 10;

    private final long authorId;
    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /** Once a new request is sent, results of older requests not yet back are discarded. */
    private int seq = -1;

    public AuthorAppsEngine(long authorId) {
        this.authorId = authorId;
    }

    /** Fetches from the first page. */
    public int refresh() {
        return request(null);
    }

    /** Fetches the next page; when there is none, sends nothing and returns -1. */
    public int getNextPage() {
        return hasNext ? request(nextContext) : -1;
    }

    public boolean hasNext() {
        return hasNext;
    }

    private int request(byte[] contextData) {
        GetAuthorAppsRequest request = new GetAuthorAppsRequest();
        request.authorId = authorId;
        request.pageSize = PAGE_SIZE;
        request.contextData = contextData;
        seq = sendRequest(seq, request);
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAuthorAppsResponse r = (GetAuthorAppsResponse) response;
        boolean isFirstPage = ((GetAuthorAppsRequest) request).contextData == null;
        if (r.ret != 0) {
            notify(seq, r.ret, isFirstPage, null);
            return;
        }
        hasNext = r.hasNext == 1;
        nextContext = r.contextData;
        notify(seq, 0, isFirstPage, AppStateHelper.convertCardItems(r.cardList));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, ((GetAuthorAppsRequest) request).contextData == null, null);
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
