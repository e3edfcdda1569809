package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the homepage list (AppListItem) combined by AppListManager, and changes of the homepage flag.
 */
public interface AppListCallback extends BaseCallback {

    void onAppListLoaded(int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean firstPage, ArrayList headerList, List items);

    void onFlagChanged(int flag);
}
