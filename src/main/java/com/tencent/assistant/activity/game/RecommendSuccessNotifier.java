/*
 * Delivers one page of converted recommendation items to a PagedListCallback with result code 0.
 * The refresh flag is true for page 1, which lets the callback replace its list instead of
 * appending to it.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.PagedListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * Used to notify on success
 */
class RecommendSuccessNotifier implements AppEvent<PagedListCallback> {
    
    final RecommendEngine engine;
    final int seq;
    final boolean refresh;
    final List items;
    
    RecommendSuccessNotifier(final RecommendEngine engine, final int seq, final boolean refresh, final List items) {
        this.engine = engine;
        this.seq = seq;
        this.refresh = refresh;
        this.items = items;
    }
    
    @Override
    public void deliver(final PagedListCallback callback) {
        callback.onPageLoaded(seq, 0, refresh, items);
    }
    
}
