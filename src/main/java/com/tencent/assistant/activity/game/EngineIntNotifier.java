/*
 * Wraps a sequence number and an int result code from a CategoryEngine. On delivery it passes both
 * to a SingleListCallback with a null list, so listeners get an outcome without any data.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.SingleListCallback;
import com.tencent.assistant.module.event.AppEvent;

/**
 * Used to notify on int result
 */
class EngineIntNotifier implements AppEvent<SingleListCallback> {

    final CategoryEngine engine;
    final int seq;
    final int result;

    EngineIntNotifier(final CategoryEngine engine, final int seq, final int result) {
        this.engine = engine;
        this.seq = seq;
        this.result = result;
    }
    
    @Override
    public void deliver(SingleListCallback l) {
        l.onListLoaded(seq, result, null);
    }
}
