package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.RecommendDataCallback;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageRequest;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches recommendations page by page (GetRecommendTabPageRequest): each page's apps are grouped by category name
 * (keeping the server's order) and handed to the registered RecommendDataCallback.
 */
public class RecommendTabEngine extends BaseCallbackEngine {

    private static final int PAGE_SIZE = 10;

    private volatile byte[] nextContext;
    private volatile boolean hasNext;
    /** This engine's requests all use this id: after a new one is sent, older ones' results not yet back are void. */
    private int seq = -1;

    /** Fetches from the first page. */
    public int refresh() {
        return request(null);
    }

    /** Fetches the next page; sends nothing and returns -1 when there is no next page. */
    public int getNextPage() {
        return hasNext ? request(nextContext) : -1;
    }

    private int request(byte[] contextData) {
        GetRecommendTabPageRequest request = new GetRecommendTabPageRequest();
        request.pageSize = PAGE_SIZE;
        request.contextData = contextData;
        seq = sendRequest(seq, request);
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetRecommendTabPageResponse r = (GetRecommendTabPageResponse) response;
        hasNext = r.hasNext == 1;
        nextContext = r.contextData;
        Map<String, List> groups = new LinkedHashMap<String, List>();
        ArrayList appIds = new ArrayList();
        for (Object o : AppStateHelper.convertCardItems(r.cardList)) {
            SimpleAppModel model = (SimpleAppModel) o;
            if (!groups.containsKey(model.categoryName)) {
                groups.put(model.categoryName, new ArrayList());
            }
            groups.get(model.categoryName).add(model);
            appIds.add(model.appId);
        }
        notify(seq, 0, ((GetRecommendTabPageRequest) request).contextData == null, groups, appIds, hasNext);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, ((GetRecommendTabPageRequest) request).contextData == null, null, null, hasNext);
    }

    private void notify(final int seq, final int errorCode, final boolean isFirstPage, final Map data,
            final ArrayList appIds, final boolean more) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((RecommendDataCallback) listener).onDataLoaded(seq, errorCode, isFirstPage, data, appIds, more);
            }
        });
    }
}
