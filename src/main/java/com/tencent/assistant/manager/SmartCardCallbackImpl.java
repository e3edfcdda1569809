/*
 * Joins two asynchronous results for SmartCardListLoader: the smart-card response and each page of
 * app data. A page that arrives before the card response is held in owner.pendingRequest. It is
 * replayed through onDataReady once the response succeeds or fails, and later pages go straight
 * through. Only the latest held page is kept.
 */
package com.tencent.assistant.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CardDataCallback;
import com.tencent.assistant.module.callback.CardRequestCallback;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;

import java.util.ArrayList;
import java.util.List;

class SmartCardCallbackImpl implements CardRequestCallback, CardDataCallback {
    final SmartCardListLoader owner;

    SmartCardCallbackImpl(SmartCardListLoader ownerIn) {
        this.owner = ownerIn;
    }

    @Override
    public void onRequestSuccess(int startIndex, int pageSize, List dataList, int seq,
            JceStruct extraData) {
        // A response without extraData leaves cardCache unchanged, and the page is still merged.
        if (extraData != null) {
            GetSmartCardsResponse smartCards = (GetSmartCardsResponse) extraData;
            owner.cardCache.setResponse(smartCards);
        }
        owner.cardsLoaded = true;

        // hasPendingRequest is set only after a page has arrived. If no page is held,
        // pendingRequest is null and onDataReady ignores it.
        if (owner.hasPendingRequest)
            owner.onDataReady(owner.pendingRequest);
    }

    @Override
    public void onRequestFailed(int resultCode, int seq) {
        // Failure also marks cards as loaded, so a held page and later pages are merged without
        // cards instead of being held back.
        owner.cardsLoaded = true;

        if (owner.hasPendingRequest)
            owner.onDataReady(owner.pendingRequest);
    }

    @Override
    public void onCardDataLoaded(int startIndex, int pageSize, boolean hasNext, byte[] extraData, boolean isFirstPage,
            ArrayList cardItems, List dataList) {
        SmartCardRequest request = new SmartCardRequest(owner);
        request.startIndex = startIndex;
        request.pageSize = pageSize;
        request.hasNext = hasNext;
        request.extraData = extraData;
        request.isFirstPage = isFirstPage;
        request.cardItems = cardItems;
        request.cardList = dataList;
        // Set before the branch, because onDataReady proceeds only when it is true.
        this.owner.hasPendingRequest = true;
        if (!owner.cardsLoaded)
            owner.pendingRequest = request;
        else
            owner.onDataReady(request);
    }
}
