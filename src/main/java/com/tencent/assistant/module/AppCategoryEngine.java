package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppCategoryCallback;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads all categories (GetAppCategoryRequest) and hands the result to the registered AppCategoryCallback.
 */
public class AppCategoryEngine extends BaseCallbackEngine {

    /** Every request of this engine uses this id: once a new one is sent, results of older pending ones are void. */
    private int seq = -1;

    public int refresh() {
        seq = sendRequest(seq, new GetAppCategoryRequest());
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        List categories = ((GetAppCategoryResponse) response).categoryList;
        notify(seq, 0, categories != null ? categories : new ArrayList());
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notify(seq, errorCode, null);
    }

    private void notify(final int seq, final int errorCode, final List categories) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((AppCategoryCallback) listener).onCategoryLoaded(seq, errorCode, categories);
            }
        });
    }
}
