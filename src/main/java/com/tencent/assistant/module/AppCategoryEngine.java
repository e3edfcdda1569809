package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppCategoryCallback;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉全部分类（GetAppCategoryRequest），结果交给注册的 AppCategoryCallback
 */
public class AppCategoryEngine extends BaseCallbackEngine {

    /** 本引擎的请求都用这个编号：新请求发出后，还没回来的旧请求的结果作废 */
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
