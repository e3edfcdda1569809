package com.tencent.assistant.module.callback;

import com.qq.taf.jce.JceStruct;

import java.util.List;

/**
 * 接收 CardDataModule 的智能卡片请求的结果
 */
public interface CardRequestCallback {

    /**
     * @param startIndex 请求的起始位置
     * @param pageSize 卡片数
     * @param dataList 卡片的编码（GetSmartCardsResponse.cards）
     * @param extraData GetSmartCardsResponse
     */
    void onRequestSuccess(int startIndex, int pageSize, List dataList, int seq, JceStruct extraData);

    /**
     * 请求失败，resultCode 为错误码
     */
    void onRequestFailed(int resultCode, int seq);
}
