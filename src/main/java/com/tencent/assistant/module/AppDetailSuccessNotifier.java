/*
 * Delivers a successful app detail result: call casts each listener target to GetAppInfoCallback
 * and passes the request id, a fixed result code of 0 and the detail, which is null when the
 * response listed none.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

class AppDetailSuccessNotifier implements AppEvent {
    
    final AppDetailManager owner;
    final int requestId;
    final AppSimpleDetail detail;
    
    AppDetailSuccessNotifier(AppDetailManager owner, int requestId,
            AppSimpleDetail detail) {
        
        this.owner = owner;
        this.requestId = requestId;
        this.detail = detail;
    }

    @Override
    public void call(Object target) {
        
        notifySuccess((GetAppInfoCallback) target);      
    }

    public void notifySuccess(GetAppInfoCallback callback) {
        
        // 0 stands for success here; failures go to the separate onGetAppInfoFail with their error
        // code.
        callback.onGetAppInfoSuccess(requestId, 0, detail);
    }
}
