/*
 * Carries a whole GetMiniGameCmdResponse, but delivers only the result code from its head to a
 * SingleListCallback, with a null list.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.SingleListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.event.AppEvent;

/**
 * Used to notify on int result
 */
class EngineResultNotifier implements AppEvent<SingleListCallback> {

    final CategoryEngine engine;
    final int seq;
    final GetMiniGameCmdResponse response;

    EngineResultNotifier(final CategoryEngine engine, final int seq, final GetMiniGameCmdResponse response) {
        this.engine = engine;
        this.seq = seq;
        this.response = response;
    }
    
    @Override
    public void deliver(SingleListCallback l) {
        // The head is read at delivery time rather than at construction, so the response and its
        // head must still be non-null when the event fires.
        l.onListLoaded(seq, response.head.result, null);
    }
}
