package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.Map;

/**
 * Receives a page of recommendations: group name -> the group's apps (a SimpleAppModel list), and the ids of this
 * page's apps; data is null when errorCode is not 0.
 */
public interface RecommendDataCallback extends BaseCallback {

    void onDataLoaded(int seq, int errorCode, boolean isFirstPage, Map data, ArrayList appIds, boolean hasNext);
}
