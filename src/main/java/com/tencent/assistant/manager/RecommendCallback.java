package com.tencent.assistant.manager;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ListDataCallback;

import java.util.List;

/**
 * Event passing a ListResult's paging fields and the given list to a ListDataCallback. The cast in
 * onEvent requires that listener type.
 */
class RecommendCallback implements AppEvent {
    final ListOwner owner;
    final ListResult responder;
    final List cardList;

    RecommendCallback(ListOwner ownerIn, ListResult responderIn, List cardListIn) {
        this.owner = ownerIn;
        this.responder = responderIn;
        this.cardList = cardListIn;
    }

    @Override
    public void call(Object cb) {
        deliver((ListDataCallback) cb);
    }

    public void deliver(ListDataCallback cb) {
        cb.onListLoaded(responder.page, responder.pageSize, responder.fromCache, cardList, responder.hasMore);

    }

}
