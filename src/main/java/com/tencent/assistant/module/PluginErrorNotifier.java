/*
 * Delivers a plugin list failure: call casts each listener target to GetPluginListCallback and
 * passes only the error code, with no request id.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetPluginListCallback;

class PluginErrorNotifier implements AppEvent {

	final PluginListManager owner;
	final int errorCode;

	PluginErrorNotifier(PluginListManager owner, int errorCode) {
		this.owner = owner;
		this.errorCode = errorCode;
	}

	@Override
	public void call(Object target) {
		notifyError((GetPluginListCallback) target);
	}

	public void notifyError(GetPluginListCallback callback) {
		callback.onPluginListFailed(errorCode);
	}
}
