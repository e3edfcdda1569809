package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.listener.EventListener;

/**
 * Delivers one app model for the given request id and index.
 */
public interface AppCallback extends EventListener{

	void onAppLoaded(int requestId, int index, SimpleAppModel model);
}
