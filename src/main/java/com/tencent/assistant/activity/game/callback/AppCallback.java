package com.tencent.assistant.activity.game.callback;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.listener.EventListener;

/**
 * Delivers one app model for the given request seq and error code.
 */
public interface AppCallback extends EventListener{

	void onAppLoaded(int seq, int errorCode, SimpleAppModel model);
}
