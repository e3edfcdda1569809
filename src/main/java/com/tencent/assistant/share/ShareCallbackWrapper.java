package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.listener.AppEvent;

/**
 * Holds one share outcome, so it can be delivered to listeners later through the AppEvent hook. It
 * always uses the four-argument overload, the one that carries an error code.
 */
class ShareCallbackWrapper implements AppEvent {
    final ShareEngine host;
    final int shareType;
    final int errorCode;
    final JceStruct request;
    final JceStruct response;

    ShareCallbackWrapper(ShareEngine host, int shareType, int errorCode, JceStruct jceStruct, JceStruct jceStruct2) {
        this.host = host;
        this.shareType = shareType;
        this.errorCode = errorCode;
        this.request = jceStruct;
        this.response = jceStruct2;
    }

    @Override // com.tencent.assistant.module.listener.AppEvent
    public void handleResult(Object obj) {
        // Each listener passed here must be a ShareResultCallback, or the cast throws
        // ClassCastException.
        dispatchResult((ShareResultCallback) obj);
    }

    public void dispatchResult(ShareResultCallback shareResultCallback) {
        shareResultCallback.onShareResult(this.shareType, this.errorCode, this.request, this.response);
    }
}
