/*
 * One method delivers each page and its paging state.
 */
package com.tencent.assistant.module.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives home feed pages from HomepageManager.
 */
public interface HomepageListener {

    /**
     * topItems and items arrive as separate lists.
     */
    void onResult(int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean isRefresh, ArrayList topItems, List items);
}
