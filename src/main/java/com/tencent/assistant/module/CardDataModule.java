package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.CardDataCallback;
import com.tencent.assistant.module.callback.CardRequestCallback;
import com.tencent.assistant.protocol.jce.GetHomepageRequest;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsRequest;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;

import java.util.ArrayList;

/**
 * 卡片页的数据：先取智能卡片（GetSmartCardsRequest），卡片有了结果（成功或失败）后再取第一页应用
 * （GetHomepageRequest），所以这一页到时卡片已在。结果在主线程交给注册的 CardRequestCallback（卡片）
 * 和 CardDataCallback（应用页）
 */
public class CardDataModule extends BaseCallbackEngine {

    private static final int PAGE_SIZE = 20;

    private int totalCount;
    private int pageCount;
    private boolean hasNext;
    private TopicModel pageData = new TopicModel();

    /**
     * 从头取：先取卡片，再取第一页应用。返回卡片请求的请求号
     */
    public int sendRequest() {
        totalCount = 0;
        pageCount = 0;
        hasNext = false;
        return sendRequest(new GetSmartCardsRequest());
    }

    /** 已取到的应用数 */
    public int getTotalCount() {
        return totalCount;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /** 已取到的页数 */
    public int getPageCount() {
        return pageCount;
    }

    /** 最近一页：应用列表（SimpleAppModel）和版本 */
    public TopicModel getPageData() {
        return pageData;
    }

    private void sendPageRequest() {
        GetHomepageRequest request = new GetHomepageRequest();
        request.pageSize = PAGE_SIZE;
        request.contextData = new byte[0];
        sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(final int seq, JceStruct request, JceStruct response) {
        if (request instanceof GetSmartCardsRequest) {
            final int position = ((GetSmartCardsRequest) request).position;
            final GetSmartCardsResponse rsp = (GetSmartCardsResponse) response;
            final ArrayList cards = rsp != null && rsp.cards != null ? rsp.cards : new ArrayList();
            notifyListeners(new AppEvent() {
                @Override
                public void call(Object listener) {
                    if (listener instanceof CardRequestCallback)
                        ((CardRequestCallback) listener).onRequestSuccess(position, cards.size(), cards, seq, rsp);
                }
            });
            sendPageRequest();
            return;
        }

        GetHomepageResponse rsp = (GetHomepageResponse) response;
        final ArrayList cardItems = rsp.cardList != null ? rsp.cardList : new ArrayList();
        final ArrayList apps = AppStateHelper.convertCardItems(cardItems);
        final int startIndex = totalCount;
        final boolean more = rsp.hasNext != 0;
        final byte[] context = rsp.contextData;
        TopicModel page = new TopicModel();
        page.setAppList(apps);
        page.setRevision(rsp.revision);
        pageData = page;
        totalCount += apps.size();
        pageCount++;
        hasNext = more;
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                if (listener instanceof CardDataCallback)
                    ((CardDataCallback) listener).onCardDataLoaded(startIndex, apps.size(), more, context, startIndex == 0, cardItems, apps);
            }
        });
    }

    @Override
    protected void onRequestFailed(final int seq, final int errorCode, JceStruct request, JceStruct response) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                if (listener instanceof CardRequestCallback)
                    ((CardRequestCallback) listener).onRequestFailed(errorCode, seq);
            }
        });
        // 没有卡片也照样取应用
        if (request instanceof GetSmartCardsRequest)
            sendPageRequest();
    }
}
