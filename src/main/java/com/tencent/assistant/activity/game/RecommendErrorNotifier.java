/*
 * Reports a non-zero server result for a recommendation page to a PagedListCallback, with no items
 * and with the refresh flag captured when the reply was handled.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.PagedListCallback;
import com.tencent.assistant.module.event.AppEvent;

/**
 * Used to notify on failure
 */
class RecommendErrorNotifier implements AppEvent<PagedListCallback> {

    final RecommendEngine engine;
    final int seq;
    final int errorCode;
    final boolean refresh;

    RecommendErrorNotifier(final RecommendEngine engine, final int seq, final int errorCode, final boolean refresh) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.refresh = refresh;
    }
    
    @Override
    public void deliver(final PagedListCallback callback) {
        // Here errorCode holds the result from the reply head, not a transport error.
        callback.onPageLoaded(seq, errorCode, refresh, null);
    }
}
