/*
 * Event handed to notifyListeners to deliver one hot-words result: handleResult casts each
 * listener to SearchListener and calls onHotWordsUpdated with a null first argument, the page
 * (null on failure or when none was built) and the code.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.SearchListener;

class HotWordsModelCallback implements AppEvent {
    final HotWordsManager manager;
    final HotWordsModel model;
    /** 0 on success, the request's code on failure. */
    final int errorCode;

    HotWordsModelCallback(HotWordsManager manager, HotWordsModel model, int errorCode) {
        this.manager = manager;
        this.model = model;
        this.errorCode = errorCode;
    }

    @Override
    public void handleResult(Object listener) {
        notifyModel((SearchListener) listener);
    }

    public void notifyModel(SearchListener callback) {
        callback.onHotWordsUpdated(null, this.model, this.errorCode);
    }
}
