package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.adapter.AppAdapter;

import java.util.List;

/**
 * One page of the game list: on success it goes into the adapter (the first page replaces the old contents), then the
 * list is told to show the result.
 */
class GameListForQQCallback implements FlaggedListCallback {
    final GameListForQQActivity activity;

    GameListForQQCallback(GameListForQQActivity owner) {
        activity = owner;
    }

    @Override
    public void onFlaggedListLoaded(int seq, int errorCode, boolean isFirstPage, List result) {
        if (errorCode == 0) {
            ((AppAdapter) activity.adapter).setData(isFirstPage, result);
        }
        activity.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
