package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.HotWord;
import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.module.listener.SearchListener;

import java.util.ArrayList;

/**
 * A listener for the search box's hot words only: registered with HotWordsManager, it gets onHotWordsLoaded when the
 * hot word page updates.
 */
public abstract class HotWordsCallback implements SearchListener {

    /**
     * @param words     the attached hot word list; HotWordsManager passes null
     * @param hotWord   the new page of hot words, null on failure
     * @param errorCode 0 on success
     */
    public abstract void onHotWordsLoaded(ArrayList words, HotWord hotWord, int errorCode);

    @Override
    public void onHotWordsUpdated(Object extra, HotWordsModel model, int errorCode) {
        onHotWordsLoaded((ArrayList) extra, model, errorCode);
    }

    @Override
    public void onSearchFinished(int seq, int errorCode, boolean isFirstPage, int totalCount, Object extraData, boolean hasNext, ArrayList results, Object searchContext) {
    }
}
