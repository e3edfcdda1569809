package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;

import java.util.List;

/**
 * Feeds the ranking tab. Only app-list sequence 0 replaces adapter data.
 */
class GameCategoryTabListCallback implements FlaggedListCallback {
    final GameCategoryTabListActivity activity;

    GameCategoryTabListCallback(GameCategoryTabListActivity owner) {
        activity = owner;
    }

    public void onFlaggedListLoaded(int flaggedSeq, int appListSeq, boolean isFirst, List result) {
        if (appListSeq == 0) {
            activity.rankingAdapter.setData(isFirst, result);
        }
        // The page view is told about every sequence, including ones whose data is not kept.
        activity.rankingPage.getPageView().onDataLoaded(flaggedSeq, appListSeq, isFirst);
    }
}
