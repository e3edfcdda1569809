package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收 CardDataModule 取到的一页应用
 */
public interface CardDataCallback {

    /**
     * @param startIndex 这一页第一个应用在整个列表中的位置
     * @param pageSize 这一页的应用数
     * @param extraData 取下一页用的上下文
     * @param cardItems 服务器给的卡片（protocol.jce.CardItem）
     * @param dataList 由卡片转成的应用（SimpleAppModel）
     */
    void onCardDataLoaded(int startIndex, int pageSize, boolean hasNext, byte[] extraData, boolean isFirstPage,
            ArrayList cardItems, List dataList);
}
