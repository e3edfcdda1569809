package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.jce.GetCollectionRequest;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;

import java.util.List;

/**
 * 专题列表（GetCollectionRequest）分页拉，每页的专题（protocol.jce.AppGroup）交给注册的 ViewDataCallback
 */
public class TopicListEngine extends BaseCallbackEngine {

    private int pageSize;
    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /** 新请求发出后，还没回来的旧请求的结果作废 */
    private int seq = -1;

    /** 从第一页拉，每页 pageSize 个 */
    public int sendRequest(int pageSize) {
        this.pageSize = pageSize;
        return request(null);
    }

    /** 拉下一页；没有下一页时不发，返回 -1 */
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
