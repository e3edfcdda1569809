package com.tencent.assistant.module.appcard;

import java.util.List;

/**
 * 接收应用卡片页的一页
 */
public interface AppCardCallback {

    /**
     * @param totalCount 已拉到的卡片数
     * @param cnt 这一页的卡片数；小于 0 时这一页失败，是错误码
     * @param allData 已拉到的全部应用（SimpleAppModel）
     * @param list 这一页的应用，失败时为 null
     */
    void onDataLoaded(int totalCount, int cnt, boolean isFirstPage, List allData, List list);
}
