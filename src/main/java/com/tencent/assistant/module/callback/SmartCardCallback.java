package com.tencent.assistant.module.callback;

import com.qq.taf.jce.JceStruct;

import java.util.List;

/**
 * 接收 SmartCardEngine 取到的智能卡片
 */
public interface SmartCardCallback {

    /**
     * @param cards 卡片的编码（GetSmartCardsResponse.cards）
     * @param position 请求的起始位置
     * @param response GetSmartCardsResponse
     */
    void onSmartCardResponse(int requestId, int errorCode, List cards, int position, JceStruct response);

    /**
     * 没有卡片，或请求失败（errorCode 非 0）
     */
    void onNoData(int requestId, int errorCode);
}
