package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.GetAppDetailCallback;
import com.tencent.assistant.module.listener.AppEvent;

/**
 * ModelLoader's failure event: reports only requestId and resultCode, with null data and 0.
 * handleResult must receive a GetAppDetailCallback, or the cast fails.
 */
class AppDetailFailedCallback implements AppEvent {
	final ModelLoader owner;
	final int requestId;
	final int resultCode;

	AppDetailFailedCallback(ModelLoader owner, int requestId, int resultCode) {
		this.owner = owner;
		this.requestId = requestId;
		this.resultCode = resultCode;

	}

	@Override
	public void handleResult(Object listener) {
		deliver((GetAppDetailCallback) listener);
	}

	public void deliver(GetAppDetailCallback callback) {
		callback.onAppDetailLoaded(requestId, resultCode, null, 0);
	}
}
