package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;

import java.util.List;

/**
 * Feeds the ranking tab. Only a successful result (error code 0) replaces adapter data.
 */
class GameCategoryRankingCallback implements FlaggedListCallback {
    final GameCategoryTabListActivity activity;

    GameCategoryRankingCallback(GameCategoryTabListActivity owner) {
        activity = owner;
    }

    public void onFlaggedListLoaded(int seq, int errorCode, boolean isFirstPage, List result) {
        if (errorCode == 0) {
            activity.rankingAdapter.setData(isFirstPage, result);
        }
        // The page view is told of every result, failures included.
        activity.rankingPage.getPageView().onDataLoaded(seq, errorCode, isFirstPage);
    }
}
