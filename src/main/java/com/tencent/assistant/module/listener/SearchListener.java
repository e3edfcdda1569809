/*
 * Two result paths share this interface; HotWordsCallback implements it, forwarding hot words and
 * leaving search results unhandled.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.model.HotWordsModel;

import java.util.ArrayList;

/**
 * Receives search-box hot words and search result pages.
 */
public interface SearchListener {

    /**
     * HotWordsCallback casts extra to ArrayList.
     */
    void onHotWordsUpdated(Object extra, HotWordsModel model, int errorCode);

    void onSearchFinished(int seq, int errorCode, boolean isFirstPage, int totalCount, Object extraData, boolean hasNext, ArrayList results, Object searchContext);
}
