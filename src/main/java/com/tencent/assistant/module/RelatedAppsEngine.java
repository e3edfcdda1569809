package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetRelatedAppsCallback;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;

import java.util.List;

/**
 * Apps of the detail page's "Related" tab: the first page of the same author's other apps (GetAuthorAppsRequest, by
 * package name), turned into SimpleAppModel and handed to the registered GetRelatedAppsCallback.
 */
public class RelatedAppsEngine extends BaseCallbackEngine {

    static final int PAGE_SIZE = 20;

    /** Loads the related apps of model; returns the request id. */
    public int load(SimpleAppModel model) {
        GetAuthorAppsRequest request = new GetAuthorAppsRequest();
        request.packageName = model.packageName;
        request.pageSize = PAGE_SIZE;
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAuthorAppsResponse rsp = (GetAuthorAppsResponse) response;
        if (rsp.ret != 0) {
            notifyLoaded(seq, rsp.ret, null, false, null);
            return;
        }
        notifyLoaded(seq, 0, AppStateHelper.convertCardItems(rsp.cardList), rsp.hasNext == 1, rsp.contextData);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyLoaded(seq, errorCode, null, false, null);
    }

    /** Only the first page is loaded, so isFirstPage is always true. */
    private void notifyLoaded(final int seq, final int errorCode, final List apps, final boolean hasNext, final byte[] contextData) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((GetRelatedAppsCallback) listener).onRelatedAppsLoaded(seq, errorCode, true, apps, hasNext, contextData);
            }
        });
    }
}
