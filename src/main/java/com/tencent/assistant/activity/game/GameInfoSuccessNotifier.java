/*
 * Delivers a loaded SimpleAppModel to an AppCallback with the request's sequence number and a
 * fixed result code of 0. Every result code of 0 in these notifiers stands for a successful reply.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.game.callback.AppCallback;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.event.AppEvent;

class GameInfoSuccessNotifier implements AppEvent<AppCallback> {

    final GameInfoEngine engine;
    final int seq;
    final SimpleAppModel model;
    
    GameInfoSuccessNotifier(final GameInfoEngine engine, final int seq, final SimpleAppModel model) {
        this.engine = engine;
        this.seq = seq;
        this.model = model;
    }
    
    @Override
    public void deliver(final AppCallback l) {
        l.onAppLoaded(seq, 0, model);
    }

}
