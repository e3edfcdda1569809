/*
 * Reports a transport-level failure of a recommendation page request to a PagedListCallback. The
 * error code and refresh flag are passed on, and the item list is null.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.PagedListCallback;
import com.tencent.assistant.module.event.AppEvent;

/**
 * Used to notify on failure
 */
class RecommendFailNotifier implements AppEvent<PagedListCallback> {

    final RecommendEngine engine;
    final int seq;
    final int errorCode;
    final boolean refresh;

    
    RecommendFailNotifier(final RecommendEngine engine, final int seq, final int errorCode, final boolean refresh) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.refresh = refresh;
    }
    
    @Override
    public void deliver(final PagedListCallback callback) {
        // The call has the same form as the error notifier's, so callbacks can tell the two apart
        // only by the code value.
        callback.onPageLoaded(seq, errorCode, refresh, null);
    }
}
