package com.tencent.assistant.module.callback;

import com.qq.taf.jce.JceStruct;

import java.util.List;

/**
 * Receives the results of CardDataModule's smart card requests.
 */
public interface CardRequestCallback {

    /**
     * @param startIndex the start position of the request
     * @param pageSize the number of cards
     * @param dataList the encoded cards (GetSmartCardsResponse.cards)
     * @param extraData GetSmartCardsResponse
     */
    void onRequestSuccess(int startIndex, int pageSize, List dataList, int seq, JceStruct extraData);

    /**
     * Request failed; resultCode is the error code.
     */
    void onRequestFailed(int resultCode, int seq);
}
