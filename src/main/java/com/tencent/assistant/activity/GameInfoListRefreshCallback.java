package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.activity.item.adapter.InfoListAdapter;

import java.util.List;

/**
 * One page of the news list: on success the first page replaces the existing news and later pages are appended; then
 * the list shows the result.
 */
class GameInfoListRefreshCallback implements RefreshListCallback {
    final GameInfoListActivity activity;

    GameInfoListRefreshCallback(GameInfoListActivity owner) {
        activity = owner;
    }

    @Override
    public void onListRefreshed(int seq, int errorCode, boolean isFirstPage, List list) {
        if (errorCode == 0) {
            InfoListAdapter adapter = (InfoListAdapter) activity.adapter;
            if (isFirstPage) {
                adapter.setInfos(list);
            } else {
                adapter.appendInfos(list);
            }
        }
        activity.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
