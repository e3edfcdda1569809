package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.SearchListener;

class SearchFailedCallback implements AppEvent {
    final AppSearchResultEngine engine;
    final int errorCode;
    final boolean isFirstPage;
    final int seq;

    /**
     * The argument order differs from the field order: seq comes before errorCode.
     */
    SearchFailedCallback(AppSearchResultEngine engine, int seq, int errorCode, boolean isFirstPage) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void handleResult(Object listener) {
        notifyFailed((SearchListener) listener);
    }

    public void notifyFailed(SearchListener callback) {
        // A totalCount of -1 and null results mark the failure.
        callback.onSearchFinished(this.seq, this.errorCode, this.isFirstPage, -1, null, this.engine.hasNext, null, this.engine.searchContext);
    }
}
