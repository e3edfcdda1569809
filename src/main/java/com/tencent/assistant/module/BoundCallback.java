package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.GetAppDetailCallback;
import com.tencent.assistant.module.listener.AppEvent;

/**
 * ModelLoader's failure event: reports only requestId and resultCode, with null data and 0.
 * handleResult must receive a GetAppDetailCallback, or the cast fails.
 */
class BoundCallback implements AppEvent {
	final ModelLoader target;
	final int requestId;
	final int resultCode;

	BoundCallback(ModelLoader boundtarget, int requestId, int resultCode) {
		target = boundtarget;
		this.requestId = requestId;
		this.resultCode = resultCode;

	}

	@Override
	public void handleResult(Object obj) {
		deliver((GetAppDetailCallback) obj);
	}

	public void deliver(GetAppDetailCallback resultlistener) {
		resultlistener.onAppDetailLoaded(requestId, resultCode, null, 0);
	}
}
