/*
 * Reports a failed game list request with its error code to a FlaggedListCallback and passes no
 * list.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.module.event.AppEvent;

/**
 * Used to notify on failure
 */
class GameListFailNotifier implements AppEvent<FlaggedListCallback> {

    final GameListEngine engine;
    final int seq;
    final int errorCode, pageIndex;

    GameListFailNotifier(final GameListEngine engine, final int seq, final int errorCode, final int pageIndex) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.pageIndex = pageIndex;
    }
    
    @Override
    public void deliver(final FlaggedListCallback callback) {
        // The page index captured at failure decides the flag. Page 1 reports true, which marks a
        // failed refresh, and any later page reports false.
        callback.onFlaggedListLoaded(seq, errorCode, pageIndex == 1, null);
    }
}
