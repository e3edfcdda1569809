/*
 * Receives the loaded app model, stores it on the gift activity, and binds the app item view. The
 * callbackId and type arguments are ignored.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.AppCallback;
import com.tencent.assistant.model.SimpleAppModel;

class GameGiftModelCallback implements AppCallback {
    final GameGiftActivity activity;

    GameGiftModelCallback(GameGiftActivity owner) {
        activity = owner;
    }

    public void onAppLoaded(int callbackId, int type, SimpleAppModel ret) {
        activity.appModel = ret;
        activity.bindAppItem();
    }
}
