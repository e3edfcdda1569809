package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;

import java.util.List;

/**
 * Feeds the popular tab. Only a successful result (error code 0) replaces adapter data.
 */
class GameCategoryPopularCallback implements FlaggedListCallback {
    final GameCategoryTabListActivity activity;

    GameCategoryPopularCallback(GameCategoryTabListActivity owner) {
        activity = owner;
    }

    public void onFlaggedListLoaded(int seq, int errorCode, boolean isFirstPage, List result) {
        if (errorCode == 0) {
            activity.popularAdapter.setData(isFirstPage, result);
        }
        // Notified of every result, failures included.
        activity.popularPage.getPageView().onDataLoaded(seq, errorCode, isFirstPage);
    }
}
