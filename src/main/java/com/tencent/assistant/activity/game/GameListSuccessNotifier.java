/*
 * Hands one page of game list models to a FlaggedListCallback with result code 0 and the sequence
 * number. It also passes whether the page was the first one, so the callback can replace its list
 * rather than extend it.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.module.event.AppEvent;

import java.util.List;

/**
 * Used to notify on success
 */
class GameListSuccessNotifier implements AppEvent<FlaggedListCallback> {

    final GameListEngine engine;
    final int seq;
    final boolean refresh;
    final List items;
    
    GameListSuccessNotifier(final GameListEngine engine, final int seq, final boolean refresh, final List items) {
        this.engine = engine;
        this.seq = seq;
        this.refresh = refresh;
        this.items = items;
    }
    
    @Override
    public void deliver(final FlaggedListCallback callback) {
        callback.onFlaggedListLoaded(seq, 0, refresh, items);
    }
    
}
