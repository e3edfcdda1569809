package com.tencent.assistant.module.callback;

import com.qq.taf.jce.JceStruct;

import java.util.List;

/**
 * Receives the smart cards fetched by SmartCardEngine.
 */
public interface SmartCardCallback {

    /**
     * @param cards the encoded cards (GetSmartCardsResponse.cards)
     * @param position the start position of the request
     * @param response GetSmartCardsResponse
     */
    void onSmartCardResponse(int requestId, int errorCode, List cards, int position, JceStruct response);

    /**
     * No cards, or the request failed (nonzero errorCode).
     */
    void onNoData(int requestId, int errorCode);
}
