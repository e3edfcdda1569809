/*
 * Delivers one loaded subject page to listeners. call casts each target to GetSubjectCallback and
 * passes the request id, a result code of 0, and whether this page replaced earlier items. It also
 * passes that page's items and the group info built from the response.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetSubjectCallback;

import java.util.List;

class AppGroupSuccessNotifier implements AppEvent {
    
    final AppGroupManager owner;
    final int requestId;
    final boolean isFirstPage;
    final List items;
    final AppGroupInfo groupInfo;
    
    AppGroupSuccessNotifier(AppGroupManager owner, int requestId, boolean isFirstPage, 
            List items, AppGroupInfo groupInfo) {
        
        this.owner = owner;
        this.requestId = requestId;
        this.isFirstPage = isFirstPage;
        this.items = items;
        this.groupInfo = groupInfo;
    }

    @Override
    public void call(Object target) {
        
        notifySuccess((GetSubjectCallback) target);      
    }

    public void notifySuccess(GetSubjectCallback callback) {
        
        // Failures use this same callback with their error code and null items and group info, so
        // listeners tell the two apart by the second argument.
        callback.onSubjectLoaded(requestId, 0, isFirstPage, items, groupInfo);
    }
}
