package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a page of apps fetched by CardDataModule.
 */
public interface CardDataCallback {

    /**
     * @param startIndex position of this page's first app in the whole list
     * @param pageSize number of apps on this page
     * @param extraData context for fetching the next page
     * @param cardItems the cards from the server (protocol.jce.CardItem)
     * @param dataList the apps converted from the cards (SimpleAppModel)
     */
    void onCardDataLoaded(int startIndex, int pageSize, boolean hasNext, byte[] extraData, boolean isFirstPage,
            ArrayList cardItems, List dataList);
}
