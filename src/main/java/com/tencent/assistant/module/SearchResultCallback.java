/*
 * Success event for a search page: at dispatch time it reads seq, clearOld, the response's
 * totalCount and extraData, hasNext, the page's results and the engine's searchContext from the
 * task, and passes them to onSearchFinished with code 0, with clearOld in the slot where
 * SearchFailedCallback passes isFirstPage.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.module.listener.SearchListener;

class SearchResultCallback implements AppEvent {
    final SearchResultTask task;

    SearchResultCallback(SearchResultTask searchResultTask) {
        this.task = searchResultTask;
    }

    @Override
    public void handleResult(Object listener) {
        notifyResult((SearchListener) listener);
    }

    public void notifyResult(SearchListener callback) {
        callback.onSearchFinished(this.task.seq, 0, this.task.clearOld, this.task.response.totalCount, this.task.response.extraData, this.task.hasNext, this.task.results, this.task.engine.searchContext);
    }
}
