package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收 AppListManager 合成好的首页列表（AppListItem）和首页标志的变化
 */
public interface AppListCallback extends BaseCallback {

    void onAppListLoaded(int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean firstPage, ArrayList headerList, List items);

    void onFlagChanged(int flag);
}
