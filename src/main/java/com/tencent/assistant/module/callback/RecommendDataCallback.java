package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 接收一页推荐：分组名 -> 这组的应用（SimpleAppModel 列表），和这一页各应用的编号；errorCode 不为 0 时 data 为 null
 */
public interface RecommendDataCallback extends BaseCallback {

    void onDataLoaded(int seq, int errorCode, boolean isFirstPage, Map data, ArrayList appIds, boolean hasNext);
}
