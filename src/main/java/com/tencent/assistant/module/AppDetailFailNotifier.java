/*
 * Carries a failed app detail result to listeners: call casts each target to GetAppInfoCallback
 * and forwards the request id and error code to onGetAppInfoFail.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetAppInfoCallback;

class AppDetailFailNotifier implements AppEvent {
    
    final AppDetailManager owner;
    final int requestId;
    final int errorCode;
    
    AppDetailFailNotifier(AppDetailManager owner, int requestId, int errorCode) {
        
        this.owner = owner;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void call(Object target) {
        
        // A target that is not a GetAppInfoCallback raises ClassCastException here, so only
        // listeners of that type can receive this event.
        notifyFail((GetAppInfoCallback) target);     
    }

    public void notifyFail(GetAppInfoCallback callback) {
        
        callback.onGetAppInfoFail(requestId, errorCode);
    }
}
