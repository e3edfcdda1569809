package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a page of list data and its color block cards; can be registered with a ListenerDispatcher.
 */
public interface ColorCardDataCallback extends BaseCallback {

    void onDataLoaded(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isFirstPage,
            ArrayList colorCards, List data);
}
