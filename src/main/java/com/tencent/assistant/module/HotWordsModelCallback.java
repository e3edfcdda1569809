package com.tencent.assistant.module;

import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.SearchListener;

class HotWordsModelCallback implements AppEvent {
    final HotWordsManager manager;
    final HotWordsModel model;
    /**
     * Despite its name, this receives the errorCode from notifyModelCallback: 0 on success, the
     * request's code on failure.
     */
    final int position;

    HotWordsModelCallback(HotWordsManager manager, HotWordsModel model, int position) {
        this.manager = manager;
        this.model = model;
        this.position = position;
    }

    @Override
    public void handleResult(Object obj) {
        notifyModel((SearchListener) obj);
    }

    public void notifyModel(SearchListener callback) {
        // The first argument is always null for hot-word updates.
        callback.onHotWordsUpdated(null, this.model, this.position);
    }
}
