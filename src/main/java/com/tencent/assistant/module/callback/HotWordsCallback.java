package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.HotWord;
import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.module.listener.SearchListener;

import java.util.ArrayList;

/**
 * 只关心搜索框热词的监听：注册到 HotWordsManager，热词页更新时收到 onHotWordsLoaded
 */
public abstract class HotWordsCallback implements SearchListener {

    /**
     * @param words     附带的热词列表，HotWordsManager 给 null
     * @param hotWord   新的一页热词，失败时为 null
     * @param errorCode 0 为成功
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
