package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetSubjectCallback;

class AppGroupFailNotifier implements AppEvent {
    
    final AppGroupManager owner;
    final int requestId;
    final int errorCode;
    final boolean isFirstPage;
    
    AppGroupFailNotifier(AppGroupManager owner, int requestId, int errorCode, boolean isFirstPage) {
        
        this.owner = owner;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void call(Object target) {
        
        notifyFail((GetSubjectCallback) target);     
    }

    public void notifyFail(GetSubjectCallback callback) {
        
        // Failures reuse onSubjectLoaded; isFirstPage is true when the failed request had no
        // cookie, and items and group info are null.
        callback.onSubjectLoaded(requestId, errorCode, isFirstPage, null, null);
    }
}
