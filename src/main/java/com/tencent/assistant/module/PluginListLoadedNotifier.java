/*
 * Tells plugin list listeners that a new list is ready, passing the owner's plugins field as it
 * stands when each listener is called.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetPluginListCallback;

class PluginListLoadedNotifier implements AppEvent {

	final PluginListManager owner;

	PluginListLoadedNotifier(PluginListManager owner) {
		this.owner = owner;
	}

	@Override
	public void call(Object target) {
		notifyLoaded((GetPluginListCallback) target);
	}

	public void notifyLoaded(GetPluginListCallback callback) {
		callback.onPluginListLoaded(owner.plugins);
	}
}
