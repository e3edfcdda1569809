/*
 * Applies one page of search results to the engine and then announces it. When clearOld is set,
 * the engine's searchResults is emptied first so the page replaces earlier ones; otherwise the
 * page is appended. Listeners are notified only after the list is updated, through a
 * SearchResultCallback that reads this task's fields.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.SearchResponse;

import java.util.ArrayList;

class SearchResultTask implements Runnable {
    final AppSearchResultEngine engine;
    final boolean clearOld;
    final ArrayList results;
    final int seq;
    final SearchResponse response;
    final boolean hasNext;

    SearchResultTask(AppSearchResultEngine appSearchResultEngine, boolean clearOld, ArrayList results, int seq, SearchResponse searchResponse, boolean hasNext) {
        this.engine = appSearchResultEngine;
        this.clearOld = clearOld;
        this.results = results;
        this.seq = seq;
        this.response = searchResponse;
        this.hasNext = hasNext;
    }

    @Override
    public void run() {
        if (this.clearOld) {
            this.engine.searchResults.clear();
        }
        this.engine.searchResults.addAll(this.results);
        this.engine.notifyListeners(new SearchResultCallback(this));
    }
}
