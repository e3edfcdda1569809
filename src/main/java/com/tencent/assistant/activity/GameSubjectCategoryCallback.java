package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.HasMoreListCallback;
import com.tencent.assistant.activity.item.adapter.SubjectListAdapter;

import java.util.List;

/**
 * 专题列表的一页：成功时放进 adapter（第一页换掉原有的），再让列表显示结果
 */
class GameSubjectCategoryCallback implements HasMoreListCallback {
    final GameSubjectCategoryActivity activity;

    GameSubjectCategoryCallback(GameSubjectCategoryActivity owner) {
        activity = owner;
    }

    @Override
    public void onHasMoreLoaded(int seq, int errorCode, boolean isFirstPage, List list) {
        if (errorCode == 0) {
            ((SubjectListAdapter) activity.adapter).setData(isFirstPage, list);
        }
        activity.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
