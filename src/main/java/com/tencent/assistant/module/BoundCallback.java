package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.ResultListener;

/**
 * Posted event that reports only requestId and resultCode, with null data and 0. handleResult must
 * receive a ResultListener, or the cast fails.
 */
class BoundCallback implements AppEvent {
	final BoundTarget target;
	final int requestId;
	final int resultCode;

	BoundCallback(BoundTarget boundtarget, int requestId, int resultCode) {
		target = boundtarget;
		this.requestId = requestId;
		this.resultCode = resultCode;

	}

	@Override
	public void handleResult(Object obj) {
		deliver((ResultListener) obj);
	}

	public void deliver(ResultListener resultlistener) {
		resultlistener.onResult(requestId, resultCode, null, 0);
	}
}
