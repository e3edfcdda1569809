/*
 * Event posted by SmartCardListLoader.onDataReady. deliver(Object) casts each listener to
 * ColorCardDataCallback, so listeners must be of that type. It passes the request's paging fields
 * together with the merged list from buildCardModels instead of request.cardList.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.event.AppEvent;
import com.tencent.assistant.module.callback.ColorCardDataCallback;

import java.util.List;

class SmartCardListCallback implements AppEvent {
    final SmartCardListLoader owner;
    final SmartCardRequest request;
    final List cardList;

    SmartCardListCallback(SmartCardListLoader ownerIn, SmartCardRequest requestIn, List cardListIn) {
        this.owner = ownerIn;
        this.request = requestIn;
        this.cardList = cardListIn;
    }

    @Override
    public void deliver(Object cb) {
        deliver((ColorCardDataCallback) cb);
    }

    public void deliver(ColorCardDataCallback cb) {
        cb.onDataLoaded(request.startIndex, request.pageSize, request.hasNext, request.extraData, request.isFirstPage,
                request.cardItems, cardList);
    }
}
