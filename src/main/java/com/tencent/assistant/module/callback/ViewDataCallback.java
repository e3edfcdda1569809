package com.tencent.assistant.module.callback;

import java.util.List;

/**
 * 接收一页应用列表（SimpleAppModel）；errorCode 不为 0 时 data 为 null
 */
public interface ViewDataCallback extends BaseCallback {

    void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List data, List extraList);
}
