/*
 * Holds one page from onCardDataLoaded until onDataReady merges its raw app list, cardList.
 * SmartCardListCallback then passes the other fields to listeners.
 */
package com.tencent.assistant.manager;

import java.util.ArrayList;
import java.util.List;

class SmartCardRequest {
    int startIndex;
    int pageSize;
    boolean hasNext;
    byte[] extraData;
    boolean isFirstPage;
    ArrayList cardItems;
    List cardList;
    final SmartCardListLoader owner;

    SmartCardRequest(SmartCardListLoader ownerIn) {
        this.owner = ownerIn;
    }
}
