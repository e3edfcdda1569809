/*
 * Holds the outcome of one share request (request id, error code, request and response structures)
 * as an AppEvent, so the result can be delivered later. handleResult casts its argument to
 * ShareResultCallback and passes the stored values to that callback's four-argument onShareResult.
 */
package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.AppEvent;

class ShareCallbackWrapper implements AppEvent {
    final ShareEngine host;
    final int requestId;
    final int errorCode;
    final JceStruct request;
    final JceStruct response;

    ShareCallbackWrapper(ShareEngine host, int requestId, int errorCode, JceStruct request, JceStruct response) {
        this.host = host;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.request = request;
        this.response = response;
    }

    @Override // com.tencent.assistant.module.listener.AppEvent
    public void handleResult(Object obj) {
        // The cast throws ClassCastException if the event is handled with anything other than a
        // ShareResultCallback.
        dispatchResult((ShareResultCallback) obj);
    }

    public void dispatchResult(ShareResultCallback listener) {
        listener.onShareResult(this.requestId, this.errorCode, this.request, this.response);
    }
}
