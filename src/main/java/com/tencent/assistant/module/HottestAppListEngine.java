package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ColorCardDataCallback;
import com.tencent.assistant.protocol.jce.GetTheHottestAppListRequest;
import com.tencent.assistant.protocol.jce.GetTheHottestAppListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页拉最热的应用（GetTheHottestAppListRequest），每页的应用和快捷入口的彩色卡片交给注册的 ColorCardDataCallback
 */
public class HottestAppListEngine extends BaseCallbackEngine {

    private static final int PAGE_SIZE = 20;

    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /** 本引擎的请求都用这个编号：新请求发出后，还没回来的旧请求的结果作废 */
    private int seq = -1;

    /** 从第一页拉 */
    public int refresh() {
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
