package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ColorCardDataCallback;
import com.tencent.assistant.protocol.jce.GetTheHottestAppListRequest;
import com.tencent.assistant.protocol.jce.GetTheHottestAppListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the hottest apps page by page (GetTheHottestAppListRequest); each page's apps and the colored cards of the
 * quick entrances go to the registered ColorCardDataCallback.
 */
public class HottestAppListEngine extends BaseCallbackEngine {

    private static final int PAGE_SIZE = 20;

    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /**
     * All of this engine's requests use this id: once a new request is sent, the results of older requests not yet back
     * are discarded.
     */
    private int seq = -1;

    /** Fetches from the first page. */
    public int refresh() {
        return request(null);
    }

    /** Fetches the next page; sends nothing and returns -1 when there is none. */
    public int getNextPage() {
        return hasNext ? request(nextContext) : -1;
    }

    public boolean hasNext() {
        return hasNext;
    }

    private int request(byte[] contextData) {
        GetTheHottestAppListRequest request = new GetTheHottestAppListRequest();
        request.pageSize = PAGE_SIZE;
        request.contextData = contextData;
        seq = sendRequest(seq, request);
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetTheHottestAppListResponse r = (GetTheHottestAppListResponse) response;
        hasNext = r.hasNext == 1;
        nextContext = r.contextData;
        notify(seq, 0, ((GetTheHottestAppListRequest) request).contextData == null, r.contextData, r.colorCardList,
                AppStateHelper.convertCardItems(r.cardList));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, ((GetTheHottestAppListRequest) request).contextData == null, null, null, null);
    }

    private void notify(final int seq, final int errorCode, final boolean isFirstPage, final byte[] pageContext,
            final ArrayList colorCards, final List data) {
        final boolean more = hasNext;
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((ColorCardDataCallback) listener).onDataLoaded(seq, errorCode, more, pageContext, isFirstPage, colorCards, data);
            }
        });
    }
}
