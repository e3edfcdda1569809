/*
 * Reports a server-side error for a game list request: the non-zero result from the reply head
 * goes to a FlaggedListCallback with a null list.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.event.AppEvent;

/**
 * Used to notify on failure
 */
class GameListErrorNotifier implements AppEvent<FlaggedListCallback> {

    final GameListEngine engine;
    final int seq;
    final GetMiniGameCmdResponse response;

    GameListErrorNotifier(final GameListEngine engine, final int seq, final GetMiniGameCmdResponse response) {
        this.engine = engine;
        this.seq = seq;
        this.response = response;
    }
    
    @Override
    public void deliver(final FlaggedListCallback callback) {
        // The refresh flag is always false here, even when the rejected reply was for the first
        // page.
        callback.onFlaggedListLoaded(seq, response.head.result, false, null);
    }
}
