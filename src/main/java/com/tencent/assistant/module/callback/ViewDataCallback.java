package com.tencent.assistant.module.callback;

import java.util.List;

/**
 * Receives a page of an app list (SimpleAppModel); data is null when errorCode is not 0.
 */
public interface ViewDataCallback extends BaseCallback {

    void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List data, List extraList);
}
