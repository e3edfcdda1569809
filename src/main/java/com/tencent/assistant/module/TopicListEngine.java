package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.jce.GetCollectionRequest;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;

import java.util.List;

/**
 * Fetches the topic list (GetCollectionRequest) page by page; each page's topics (protocol.jce.AppGroup) go to the
 * registered ViewDataCallback.
 */
public class TopicListEngine extends BaseCallbackEngine {

    private int pageSize;
    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /** Once a new request is sent, results of older requests still pending are discarded. */
    private int seq = -1;

    /** Fetches from the first page, pageSize per page. */
    public int sendRequest(int pageSize) {
        this.pageSize = pageSize;
        return request(null);
    }

    /** Fetches the next page; sends nothing and returns -1 when there is no next page. */
    public int getNextPage() {
        return hasNext ? request(nextContext) : -1;
    }

    public boolean hasNext() {
        return hasNext;
    }

    private int request(byte[] contextData) {
        GetCollectionRequest request = new GetCollectionRequest();
        request.pageSize = pageSize;
        request.contextData = contextData;
        seq = sendRequest(seq, request);
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetCollectionResponse r = (GetCollectionResponse) response;
        hasNext = r.hasNext == 1;
        nextContext = r.contextData;
        notify(seq, 0, ((GetCollectionRequest) request).contextData == null, r.groupList);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, ((GetCollectionRequest) request).contextData == null, null);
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
