package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.SubjectListCallback;
import com.tencent.assistant.activity.item.adapter.SubjectListAdapter;

import java.util.List;

/**
 * One page of the subject list: on success it goes into the adapter (the first page replaces the old data),
 * then the list shows the result.
 */
class GameSubjectCategoryCallback implements SubjectListCallback {
    final GameSubjectCategoryActivity activity;

    GameSubjectCategoryCallback(GameSubjectCategoryActivity owner) {
        activity = owner;
    }

    @Override
    public void onSubjectListLoaded(int seq, int errorCode, boolean isFirstPage, List list) {
        if (errorCode == 0) {
            ((SubjectListAdapter) activity.adapter).setData(isFirstPage, list);
        }
        activity.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
