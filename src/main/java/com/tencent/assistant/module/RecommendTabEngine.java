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
 * 分页拉推荐（GetRecommendTabPageRequest）：每页的应用按分类名分组（保持服务器给的顺序），交给注册的 RecommendDataCallback
 */
public class RecommendTabEngine extends BaseCallbackEngine {

    private static final int PAGE_SIZE = 10;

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
