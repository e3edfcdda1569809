package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetPluginListCallback;

/**
 * Dispatched before each plugin list request so GetPluginListCallback listeners can react to the
 * request starting.
 */
class PluginListNotifier implements AppEvent {

	final PluginListManager owner;

	PluginListNotifier(PluginListManager owner) {
		this.owner = owner;
	}

	@Override
	public void call(Object target) {
		notifyRequest((GetPluginListCallback) target);
	}

	public void notifyRequest(GetPluginListCallback callback) {
		callback.onPluginListRequest();
	}
}
