package com.tencent.assistant.manager;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ColorCardDataCallback;

import java.util.List;

/**
 * Event passing a SmartCardRequest's paging fields and the given list to a ColorCardDataCallback:
 * the same event as SmartCardListCallback, which SmartCardListLoader posts. The cast in call
 * requires that listener type.
 */
class RecommendCallback implements AppEvent {
    final SmartCardListLoader owner;
    final SmartCardRequest request;
    final List cardList;

    RecommendCallback(SmartCardListLoader ownerIn, SmartCardRequest requestIn, List cardListIn) {
        this.owner = ownerIn;
        this.request = requestIn;
        this.cardList = cardListIn;
    }

    @Override
    public void call(Object cb) {
        deliver((ColorCardDataCallback) cb);
    }

    public void deliver(ColorCardDataCallback cb) {
        cb.onDataLoaded(request.startIndex, request.pageSize, request.hasNext, request.extraData,
                request.isFirstPage, request.cardItems, cardList);

    }

}
