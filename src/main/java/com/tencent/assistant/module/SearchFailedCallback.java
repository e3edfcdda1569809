package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.SearchListener;

class SearchFailedCallback implements AppEvent {
    final AppSearchResultEngine engine;
    final int count;
    final boolean isFirstPage;
    final int pageIndex;

    /**
     * The argument order differs from the field order. Callers must pass pageIndex before count.
     */
    SearchFailedCallback(AppSearchResultEngine engine, int pageIndex, int count, boolean isFirstPage) {
        this.engine = engine;
        this.pageIndex = pageIndex;
        this.count = count;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void handleResult(Object obj) {
        notifyFailed((SearchListener) obj);
    }

    public void notifyFailed(SearchListener callback) {
        // pageIndex takes the slot success uses for seq, and count takes the slot where success
        // passes 0. A totalCount of -1 and null results mark the failure.
        callback.onSearchFinished(this.pageIndex, this.count, this.isFirstPage, -1, null, this.engine.hasNext, null, this.engine.searchContext);
    }
}
