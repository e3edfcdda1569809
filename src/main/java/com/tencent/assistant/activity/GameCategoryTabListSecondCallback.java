package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;

import java.util.List;

/**
 * Feeds the popular tab. Only app-list sequence 0 replaces adapter data.
 */
class GameCategoryTabListSecondCallback implements FlaggedListCallback {
    final GameCategoryTabListActivity activity;

    GameCategoryTabListSecondCallback(GameCategoryTabListActivity owner) {
        activity = owner;
    }

    public void onFlaggedListLoaded(int flaggedSeq, int appListSeq, boolean isFirst, List result) {
        if (appListSeq == 0) {
            activity.popularAdapter.setData(isFirst, result);
        }
        // Notified for every sequence, not just the one whose data was kept.
        activity.popularPage.getPageView().onDataLoaded(flaggedSeq, appListSeq, isFirst);
    }
}
