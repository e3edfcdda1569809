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
 * Data of the card page: first fetches the smart cards (GetSmartCardsRequest), and once the cards have a result
 * (success or failure) fetches the first page of apps (GetHomepageRequest), so the cards are in place when that page
 * arrives. Results are handed on the main thread to the registered CardRequestCallback (cards) and CardDataCallback
 * (app pages).
 */
public class CardDataModule extends BaseCallbackEngine {

    private static final int PAGE_SIZE = 20;

    private int totalCount;
    private int pageCount;
    private boolean hasNext;
    private TopicModel pageData = new TopicModel();

    /**
     * Fetches from the start: the cards first, then the first page of apps. Returns the card request's request number.
     */
    public int sendRequest() {
        totalCount = 0;
        pageCount = 0;
        hasNext = false;
        return sendRequest(new GetSmartCardsRequest());
    }

    /** The number of apps fetched so far. */
    public int getTotalCount() {
        return totalCount;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /** The number of pages fetched so far. */
    public int getPageCount() {
        return pageCount;
    }

    /** The latest page: its app list (SimpleAppModel) and revision. */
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
        // Fetch the apps even without cards.
        if (request instanceof GetSmartCardsRequest)
            sendPageRequest();
    }
}
