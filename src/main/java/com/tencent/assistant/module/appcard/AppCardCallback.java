package com.tencent.assistant.module.appcard;

import java.util.List;

/**
 * Receives one page of app cards.
 */
public interface AppCardCallback {

    /**
     * @param totalCount the number of cards fetched so far
     * @param count the number of cards on this page; below 0 the page failed and this is the error code
     * @param allData all apps fetched so far (SimpleAppModel)
     * @param list this page's apps, null on failure
     */
    void onDataLoaded(int totalCount, int count, boolean isFirstPage, List allData, List list);
}
