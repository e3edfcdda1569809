package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收一页列表数据和它的色块卡片；可注册到 EventDispatcher2 派发者上
 */
public interface ColorCardDataCallback extends BaseCallback {

    void onDataLoaded(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isFirstPage,
            ArrayList colorCards, List data);
}
